/*
 * Feeds a list view with product rows taken from a raw list whose items must be
 * ProductListResult.ProductItem. setCollections swaps the list without telling the view, so the
 * caller calls notifyDataSetChanged afterwards. Until a list is set, getCount reports zero rows.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ProductListResult;

/**
 * One row per collected product: name, description and comment count.
 */
public class CollectionAdapter extends BaseAdapter {

    private final Activity activity;

    /**
     * Raw list: getView casts each element, so an element of any other type fails with
     * ClassCastException when its row is drawn.
     */
    private List collections;

    public CollectionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setCollections(List collections) {
        this.collections = collections;
    }

    @Override
    public int getCount() {
        return collections == null ? 0 : collections.size();
    }

    @Override
    public Object getItem(int i) {
        return collections.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled view is handed in. Passing the parent with
            // false applies its layout params without attaching the row.
            view = activity.getLayoutInflater().inflate(R.layout.collection_item_layout, viewGroup, false);
        }
        ProductListResult.ProductItem item = (ProductListResult.ProductItem) collections.get(i);
        ((TextView) view.findViewById(R.id.tv_my_product_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(item.getDescription());
        ((TextView) view.findViewById(R.id.tv_comment_count)).setText(
                activity.getString(R.string.comment) + " " + item.getCommentsCount());
        return view;
    }
}
