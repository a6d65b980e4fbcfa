package co.renrevik.android.personal.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MyScrollView scrollView;

    ScrollGestureListener(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    // Returns false only for a scroll with negative distanceY that is at least as vertical as horizontal.
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the previous y minus the current y, so a negative value means the finger
        // moved down; 0 horizontal and -20 vertical returns false.
        if (distanceY < 0) {
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                return false;
            }
        }
        return true;
    }
}
