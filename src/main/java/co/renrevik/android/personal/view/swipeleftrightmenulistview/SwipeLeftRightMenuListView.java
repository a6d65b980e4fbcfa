/*
 * Decides for each touch stream whether the gesture is a sideways row swipe or ordinary list
 * scrolling and clicking. ACTION_DOWN records the start x and the touched row in touchView. Once
 * the finger has moved sideways past the touch slop, the list intercepts the stream and forwards
 * each x delta to that row's swipe, then calls settle on up or cancel. The adapter wrapper is
 * handed this view along with the caller's adapter.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows slide sideways to show a left or a right menu built by the menu creators; a
 * menu item click reaches the OnMenuItemClickListener with the row's position.
 */
public class SwipeLeftRightMenuListView extends ListView {

    OnMenuCreateListener leftMenuCreator;

    OnMenuCreateListener rightMenuCreator;

    OnMenuItemClickListener menuItemClickListener;

    SwipeItemLayout touchView;

    /**
     * One DecelerateInterpolator serves both the opening and the closing slides.
     */
    private final Interpolator interpolator = new DecelerateInterpolator();

    private final int touchSlop;

    private float downX;

    private float lastX;

    private boolean swiping;

    public SwipeLeftRightMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's slop in pixels for this display. Sideways movement up to it still counts
        // as a tap or a scroll.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped, so the rows the list shows come from ListViewMenuAdapter
        // rather than straight from the caller's adapter.
        super.setAdapter(new ListViewMenuAdapter(this, getContext(), adapter));
    }

    public void setRightMenuCreator(OnMenuCreateListener creator) {
        rightMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public Interpolator getCloseInterpolator() {
        return interpolator;
    }

    public Interpolator getOpenInterpolator() {
        return interpolator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(event)) {
            // Returning true takes the rest of the gesture away from the row's children, which
            // receive ACTION_CANCEL, and sends the later events to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // swiping latches: once the slop has been passed, later moves keep swiping even if
                // the finger comes back within the slop of downX.
                if (touchView != null && (swiping || isSwipe(event))) {
                    swiping = true;
                    // Only the delta since the last event is passed on, because swipe adds it to
                    // the current translation.
                    touchView.swipe(event.getX() - lastX);
                    lastX = event.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never passed the slop goes on to ListView, so taps still become
                // item clicks.
                if (swiping) {
                    swiping = false;
                    touchView.settle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        lastX = downX;
        swiping = false;
        // With no row under the finger, pointToPosition gives INVALID_POSITION. The child index is
        // then negative and getChildAt returns null, so touchView becomes null and moves fall
        // through to ListView.
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        SwipeItemLayout row = (SwipeItemLayout) getChildAt(position - getFirstVisiblePosition());
        // Touching another row closes the one that is open.
        if (touchView != null && touchView != row && touchView.isOpen()) {
            touchView.smoothCloseMenu();
        }
        touchView = row;
    }

    private boolean isSwipe(MotionEvent event) {
        // Only horizontal distance counts, so vertical motion alone never starts a swipe. With a
        // slop of 16, a move 20 px sideways does start one.
        return Math.abs(event.getX() - downX) > touchSlop;
    }
}
