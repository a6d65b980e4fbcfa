/*
 * Shows key/value detail pairs in a simple two-text row layout. Each row's two text views are
 * cached in a SimpleDetailHolder kept in the view tag, so recycled rows are only rebound. Giving
 * setItems an empty or null list leaves the current rows in place.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class ScanDetailSimpleAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the pairs shown.
     */
    List<ProductItem> items = new ArrayList<>();
    LayoutInflater inflater;

    public ScanDetailSimpleAdapter(Activity ctx) {
        inflater = ctx.getLayoutInflater();
    }

    public void setItems(List<ProductItem> items) {
        // Null or empty input returns early, keeping whatever was shown before.
        if (items == null || items.size() == 0)
            return;
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProductItem item = (ProductItem) getItem(i);

        if (view == null) {
            view = inflater.inflate(R.layout.scan_detail_item_layout, viewGroup, false);
            SimpleDetailHolder holder = new SimpleDetailHolder();
            holder.keyView = ((TextView) view.findViewById(R.id.tv_key));
            holder.valueView = ((TextView) view.findViewById(R.id.tv_value));
            view.setTag(holder);
        }

        SimpleDetailHolder holder = (SimpleDetailHolder) view.getTag();
        holder.keyView.setText(item.getKey());
        // Both fields are set on every bind so a recycled row never keeps the previous pair's
        // text.
        holder.valueView.setText(item.getValue());

        return view;
    }

    private static class SimpleDetailHolder {
        public TextView keyView;
        public TextView valueView;
    }
}
