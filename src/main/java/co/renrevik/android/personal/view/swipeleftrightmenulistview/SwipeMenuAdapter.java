/*
 * Wraps a ListAdapter so that every row is shown inside a SwipeItemLayout holding the row's
 * content plus a left and a right swipe menu. Data and observer calls go unchanged to the wrapped
 * adapter, and only getView adds work. With nothing to recycle, getView builds both menus, fills
 * them through createLeftMenu and createRightMenu, and sets itself as their click listener. With a
 * recycled view, it closes the menu, updates the position and lets the wrapped adapter rebind the
 * inner content view. The parent must be a SwipeLeftRightMenuListView, whose interpolators the
 * layout uses.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class SwipeMenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

    private ListAdapter wrappedAdapter;
    private Context context;
    private OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        this.wrappedAdapter = adapter;
        this.context = context;
    }

    /**
     * Default left menu of two items, gray then red, each with height 300. Subclasses override
     * this to supply their own.
     */
    public void createLeftMenu(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(context);
        item1.setTitle("Item 1");
        item1.setBackground(new ColorDrawable(Color.GRAY));
        item1.setHeight(300);
        menu.addMenuItem(item1);
        SwipeMenuItem item2 = new SwipeMenuItem(context);
        item2.setTitle("Item 2");
        item2.setBackground(new ColorDrawable(Color.RED));
        item2.setHeight(300);
        menu.addMenuItem(item2);
    }

    @Override
    public void onSwipeItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    /**
     * Builds the same two defaults as the left menu, but as new objects, so the two menus share no
     * SwipeMenuItem.
     */
    public void createRightMenu(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(context);
        item1.setTitle("Item 1");
        item1.setBackground(new ColorDrawable(Color.GRAY));
        item1.setHeight(300);
        menu.addMenuItem(item1);
        SwipeMenuItem item2 = new SwipeMenuItem(context);
        item2.setTitle("Item 2");
        item2.setBackground(new ColorDrawable(Color.RED));
        item2.setHeight(300);
        menu.addMenuItem(item2);
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Passing the wrapped view types through means a layout is recycled only into rows of the
        // same type, so its content view and menus stay compatible.
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeItemLayout itemLayout;
        // The wrapped adapter receives a null convertView here and so creates a new content view.
        if (convertView == null) {
            View contentView = wrappedAdapter.getView(position, convertView, parent);
            SwipeMenu leftMenu = new SwipeMenu(context);
            // Both menus record the row's view type, so creators can vary the menu items by type.
            leftMenu.setViewType(wrappedAdapter.getItemViewType(position));
            SwipeMenu rightMenu = new SwipeMenu(context);
            rightMenu.setViewType(wrappedAdapter.getItemViewType(position));
            createRightMenu(rightMenu);
            createLeftMenu(leftMenu);
            // These casts throw ClassCastException if the adapter is attached to any other kind of
            // list.
            SwipeMenuView leftView = new SwipeMenuView(leftMenu,
                    (SwipeLeftRightMenuListView) parent);
            SwipeMenuView rightView = new SwipeMenuView(rightMenu,
                    (SwipeLeftRightMenuListView) parent);
            leftView.setOnSwipeItemClickListener(this);
            rightView.setOnSwipeItemClickListener(this);
            SwipeLeftRightMenuListView listView = (SwipeLeftRightMenuListView) parent;
            itemLayout = new SwipeItemLayout(contentView, leftView, rightView, listView
                    .getCloseInterpolator(),
                    listView.getOpenInterpolator());
            // The position is set both here and on reuse, so menu clicks report the row currently
            // shown.
            itemLayout.setPosition(position);
        } else {
            itemLayout = (SwipeItemLayout) convertView;
            // A recycled layout may still be open from its previous row, and closing it first
            // stops the new row from appearing swiped.
            itemLayout.closeMenu();
            itemLayout.setPosition(position);
            // The returned view is ignored, so the wrapped adapter must rebind the given content
            // view in place. The menus are not rebuilt and stay those made for the layout's first
            // row.
            wrappedAdapter.getView(position, itemLayout.getContentView(), parent);
        }
        return itemLayout;
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers register on the wrapped adapter, so its change notifications reach the list
        // directly.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

}
