/*
 * Shows the user's products as rows with a name, an icon and two tap targets. The icon is loaded
 * through the ImageLoader singleton from a URL built from the product id. Each bind attaches a
 * ProductAttentionClickListener to the attention area and a ProductDetailClickListener to the
 * arrow, both holding this adapter and the row's product; they reach the host activity through the
 * package-private activity field.
 */
package co.renrevik.android.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.Product;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy of the products, replaced by setItems.
     */
    List<Product> items = new ArrayList<>();
    LayoutInflater inflater;

    /**
     * Package-private so the click listeners in this package can start services, show loading and
     * start activities on it.
     */
    Activity activity;

    public ProductListAdapter(Activity ctx) {
        this.activity = ctx;
        inflater = ctx.getLayoutInflater();
    }

    /**
     * Replaces the list contents with a copy; the list view updates once the caller calls
     * notifyDataSetChanged.
     */
    public void setItems(List<Product> items) {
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
        // The row id is the position itself, e.g. the third row has id 2.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.product_list_item_layout, viewGroup, false);
            ProductListHolder holder = new ProductListHolder();
            holder.iconView = ((ImageView) view.findViewById(R.id.iv_my_product_icon));
            holder.nameView = ((TextView) view.findViewById(R.id.tv_my_product_name));
            holder.attentionLayout = ((LinearLayout) view.findViewById(R.id.ll_product_attention));
            holder.arrowView = ((ImageView) view.findViewById(R.id.iv_right_arrow));
            view.setTag(holder);
        }

        ProductListHolder holder = (ProductListHolder) view.getTag();
        final Product item = items.get(i);
        holder.nameView.setText(item.getName());

        // The product id fills the %s, yielding host/productbase/<id>/image/image-400x400.
        String url = String.format("https://api.scanservice.example:5443/productbase/" +
                "%s/image/image-400x400", item.getId());
        ImageTag tag = new ImageTag(url, 0);
        holder.iconView.setTag(tag);
        ImageLoader.getInstance().displayImage(url, activity, holder.iconView);

        // New listeners are created on each bind so a recycled row acts on the product it now
        // shows, not the one it showed before.
        holder.attentionLayout.setOnClickListener(new ProductAttentionClickListener(this, item));

        holder.arrowView.setOnClickListener(new ProductDetailClickListener(this, item));
        return view;
    }

    private final static class ProductListHolder {
        TextView nameView;
        ImageView iconView;
        LinearLayout attentionLayout;
        ImageView arrowView;
    }
}
