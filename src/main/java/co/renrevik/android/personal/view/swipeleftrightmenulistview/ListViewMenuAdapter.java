/*
 * Takes menu contents and clicks from hooks stored on the owning SwipeLeftRightMenuListView
 * instead of the fixed defaults. The list's creators fill the left and right menus. A menu-item
 * click goes to the list's listener and then closes the list's touched row menu. Any hook that is
 * null is skipped.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

import android.content.Context;
import android.widget.ListAdapter;

class ListViewMenuAdapter extends SwipeMenuAdapter {

    final SwipeLeftRightMenuListView listView;

    ListViewMenuAdapter(SwipeLeftRightMenuListView listView, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.listView = listView;
    }

    @Override
    public void createLeftMenu(SwipeMenu menu) {
        if (listView.leftMenuCreator != null) {
            listView.leftMenuCreator.onCreateMenu(menu);
        }
    }

    @Override
    public void onSwipeItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        if (listView.menuItemClickListener != null) {
            listView.menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
        if (listView.touchView != null) {
            listView.touchView.smoothCloseMenu();
        }
    }

    @Override
    public void createRightMenu(SwipeMenu menu) {
        if (listView.rightMenuCreator != null) {
            listView.rightMenuCreator.onCreateMenu(menu);
        }
    }
}
