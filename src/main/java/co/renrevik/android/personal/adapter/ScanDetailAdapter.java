/*
 * Lists the key/value pairs of a scanned product's details, one pair per row. Rows are inflated
 * once with their views cached in a ScanDetailHolder in the view tag. setItems keeps the current
 * rows when given no data.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class ScanDetailAdapter extends BaseAdapter {
    /**
     * Adapter-owned copy of the detail pairs.
     */
    List<ProductItem> items = new ArrayList<>();
    LayoutInflater inflater;

    public ScanDetailAdapter(Activity ctx) {
        inflater = ctx.getLayoutInflater();
    }

    public void setItems(List<ProductItem> items) {
        // A null or empty list is ignored, so the previous items stay shown; there is no way to
        // clear the list through this method.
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The item is read before any inflation; it is the same pair as items.get(i).
        ProductItem item = (ProductItem) getItem(i);

        if (view == null) {
            view = inflater.inflate(R.layout.my_scan_history_detail_item_layout, viewGroup, false);
            ScanDetailHolder holder = new ScanDetailHolder();
            holder.keyView = ((TextView) view.findViewById(R.id.tv_my_scan_history_detail_key));
            holder.valueView = ((TextView) view.findViewById(R.id.tv_my_scan_history_detail_value));
            holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        }

        ScanDetailHolder holder = (ScanDetailHolder) view.getTag();
        holder.keyView.setText(item.getKey());
        // Only key and value are bound on each call.
        holder.valueView.setText(item.getValue());

        return view;
    }

    private static class ScanDetailHolder{
        public TextView keyView;
        public TextView valueView;
        public ImageView iconView;
    }
}
