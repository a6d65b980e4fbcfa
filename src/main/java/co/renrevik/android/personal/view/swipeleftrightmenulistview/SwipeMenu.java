/*
 * Holds one swipe menu's items, the context used to build them, and the wrapped adapter's view
 * type for the row. Items keep insertion order, and getItems returns the live list.
 */
package co.renrevik.android.personal.view.swipeleftrightmenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private Context context;
    private List items;
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
        items = new ArrayList();
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List getItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }
}
