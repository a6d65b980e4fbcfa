/*
 * Extends ScrollView with two pieces of state: a scroll threshold with a header toggled against it
 * on every scroll, and a gesture detector that has a say in touch interception.
 */
package co.renrevik.android.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that shows a fixed header once the content is scrolled past a position, and
 * leaves mostly-downward drags to its child.
 */
public class MyScrollView extends ScrollView {

    private final GestureDetector gestureDetector;

    private int fixedPosition = -1;

    private View fixedHeaderView;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
    }

    public void setFixedPosition(int position) {
        // Takes effect at the next scroll or setFixedHeaderView call; the header is not updated
        // here.
        fixedPosition = position;
    }

    public void setFixedHeaderView(View header) {
        fixedHeaderView = header;
        // Applies the current scroll offset at once, so a header set after scrolling starts in the
        // right state.
        updateHeader(getScrollY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both must agree to intercept; because of &&, the detector only sees events that the
        // ScrollView itself would intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateHeader(t);
    }

    private void updateHeader(int scrollY) {
        if (fixedHeaderView != null && fixedPosition >= 0) {
            // With a threshold of 300, scrollY 299 hides the header and 300 shows it; the default
            // of -1 or a missing header leaves visibility alone.
            fixedHeaderView.setVisibility(scrollY >= fixedPosition ? VISIBLE : GONE);
        }
    }
}
