/*
 * Stacks a row's content over its two menu views in one FrameLayout and moves only the content
 * through translationX: a positive offset uncovers the start-side menu, a negative one the
 * end-side menu. The list drives it with swipe while the finger drags and with settle on release,
 * and settle, smoothCloseMenu and closeMenu always end at an open or a closed offset. showMenus
 * keeps only the menu on the uncovered side visible.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A row: its content over a left and a right menu. Sliding the content right shows the left menu,
 * sliding it left the right menu.
 */
public class SwipeItemLayout extends FrameLayout {

    private static final int DURATION = 250;

    private final View contentView;

    private final SwipeMenuView leftView;

    private final SwipeMenuView rightView;

    private final Interpolator closeInterpolator;

    private final Interpolator openInterpolator;

    public SwipeItemLayout(View contentView, SwipeMenuView leftView, SwipeMenuView rightView,
            Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.leftView = leftView;
        this.rightView = rightView;
        this.closeInterpolator = closeInterpolator;
        this.openInterpolator = openInterpolator;
        setLayoutParams(new SwipeLeftRightMenuListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        // Added last so it draws on top of both menus and hides them while the offset is 0.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMenus(0);
    }

    public View getContentView() {
        return contentView;
    }

    public void setPosition(int position) {
        leftView.setPosition(position);
        rightView.setPosition(position);
    }

    /** Moves the content by dx, no further than the menus' widths. */
    void swipe(float dx) {
        // Clamps to the range from minus the right menu's width up to the left menu's width. For
        // example, with a 200 px right menu, an offset of -150 and a dx of -80 give -230, which is
        // clamped to -200.
        float offset = Math.max(-rightView.getMenuWidth(), Math.min(leftView.getMenuWidth(),
                contentView.getTranslationX() + dx));
        contentView.setTranslationX(offset);
        showMenus(offset);
    }

    /** After a swipe: a menu more than half shown opens, otherwise the row closes. */
    void settle() {
        float offset = contentView.getTranslationX();
        // Half a menu width is the threshold. With a 200 px right menu, an offset of -120 opens it
        // fully, while -90 slides back closed.
        if (offset < 0 && -offset > rightView.getMenuWidth() / 2f) {
            slideTo(-rightView.getMenuWidth(), openInterpolator);
        } else if (offset > 0 && offset > leftView.getMenuWidth() / 2f) {
            slideTo(leftView.getMenuWidth(), openInterpolator);
        } else {
            smoothCloseMenu();
        }
    }

    /**
     * Any non-zero offset counts, including a row dragged only part of the way or still in the
     * middle of a slide.
     */
    boolean isOpen() {
        return contentView.getTranslationX() != 0;
    }

    public void smoothCloseMenu() {
        slideTo(0, closeInterpolator);
    }

    public void closeMenu() {
        // Cancelling first stops a running slide, so its later frames cannot move the content away
        // from 0 again.
        contentView.animate().cancel();
        contentView.setTranslationX(0);
        showMenus(0);
    }

    private void slideTo(final float offset, Interpolator interpolator) {
        // When closing, the menu on the side being left stays visible through the slide and is
        // hidden only by the end action. When opening, the target side's menu shows at once.
        showMenus(offset == 0 ? contentView.getTranslationX() : offset);
        // The content view has one property animator, so starting this slide replaces any
        // translation still running on it.
        contentView.animate().translationX(offset).setDuration(DURATION).setInterpolator(interpolator)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showMenus(offset);
                    }
                }).start();
    }

    private void showMenus(float offset) {
        leftView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        rightView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
