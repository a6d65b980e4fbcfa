/*
 * Non-scrolling list: every adapter item becomes a child view. ListDataObserver is built with this
 * view and is registered on whichever adapter is current.
 */
package co.renrevik.android.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout with one row per adapter item, for lists inside a scroll view; the rows are
 * rebuilt whenever the adapter's data changes.
 */
public class SimpleListView extends LinearLayout {

    BaseAdapter adapter;

    OnItemClickListener itemClickListener;

    private final ListDataObserver observer = new ListDataObserver(this);

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter is unregistered first, so its data changes stop affecting this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Clearing before filling keeps rows from being added twice.
        clearItems();
        fillItems();
    }

    void clearItems() {
        removeAllViews();
    }

    void fillItems() {
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means each row is built fresh, and no views are reused.
            View row = adapter.getView(i, null, this);
            // Each row gets its own click listener, carrying its index and its view.
            row.setOnClickListener(new ItemClickListener(this, i, row));
            addView(row);
        }
    }
}
