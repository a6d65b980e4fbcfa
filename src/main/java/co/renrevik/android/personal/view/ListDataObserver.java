/*
 * When the adapter reports a change, it rebuilds a SimpleListView's rows by clearing the existing
 * items and then filling them again.
 */
package co.renrevik.android.personal.view;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

    final SimpleListView listView;

    ListDataObserver(SimpleListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        listView.clearItems();
        listView.fillItems();
    }
}
