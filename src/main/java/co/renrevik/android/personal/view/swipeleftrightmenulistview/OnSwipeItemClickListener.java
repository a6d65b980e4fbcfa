/*
 * Callback that a SwipeMenuView calls when one of its item buttons is clicked.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

public interface OnSwipeItemClickListener {

    /**
     * index is the clicked item's place in menu; the view knows its row.
     */
    void onSwipeItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
