/*
 * Reports a swipe-menu click with the row position, the menu and the item index.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

public interface OnMenuItemClickListener {

    void onMenuItemClick(int position, SwipeMenu menu, int index);

}
