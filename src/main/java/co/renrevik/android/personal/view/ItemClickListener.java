/*
 * Click handler for one row that captures the row's position and view when it is created. On click
 * it passes the adapter's item at that position to the list's item-click listener, if one is set.
 */
package co.renrevik.android.personal.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final SimpleListView listView;
    final int position;
    final View itemView;

    ItemClickListener(SimpleListView listView, int position, View itemView) {
        this.listView = listView;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (listView.itemClickListener != null) {
            listView.itemClickListener.onItemClick(listView.adapter.getItem(position), itemView, position);
        }
    }
}
