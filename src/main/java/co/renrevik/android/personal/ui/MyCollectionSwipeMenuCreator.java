/*
 * Builds the swipe menu for each row of the collection list; every row gets the same single item,
 * so the menu has only the remove entry.
 */
package co.renrevik.android.personal.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.DisplayUtil;
import co.renrevik.android.personal.view.swipeleftrightmenulistview.OnMenuCreateListener;
import co.renrevik.android.personal.view.swipeleftrightmenulistview.SwipeMenu;
import co.renrevik.android.personal.view.swipeleftrightmenulistview.SwipeMenuItem;

/**
 * Each collection row's right menu holds one remove item.
 */
class MyCollectionSwipeMenuCreator implements OnMenuCreateListener {
    final MyCollectionActivity activity;

    MyCollectionSwipeMenuCreator(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu menu) {
        SwipeMenuItem remove = new SwipeMenuItem(activity);
        remove.setTitle(activity.getString(R.string.delete_watch));
        // The background is a plain ColorDrawable, so it shows no separate pressed state.
        remove.setBackground(new ColorDrawable(Color.rgb(0xD3, 0x2F, 0x2F)));
        // 90 dp is converted to pixels so the item keeps the same physical width on every screen
        // density.
        remove.setWidth(DisplayUtil.dpToPx(activity, 90));
        remove.setTitleSize(16);
        menu.addMenuItem(remove);
    }
}
