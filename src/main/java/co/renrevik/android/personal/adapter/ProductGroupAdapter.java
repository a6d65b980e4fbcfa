/*
 * Supplies a pinned-section list where each section is a product category and each row is one
 * product of that category. Section and row counts come straight from the stored categories and
 * their product lists, and both header and row views show a single text item. The categories are
 * replaced wholesale through setGroups.
 */
package co.renrevik.android.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ProductGroupAdapter extends PinnedSectionAdapter {
    /**
     * Adapter-owned copy of the categories; section index i maps to groups.get(i).
     */
    private List<ProductCategory> groups = new ArrayList<>();

    @Override
    public int computeSectionCount() {
        return groups.size();
    }

    @Override
    public int computeRowCount(int section) {
        // Assumes every category's product list is non-null; a null list throws here.
        return groups.get(section).getProducts().size();
    }

    @Override
    public View getRowView(int section, int row, View view, ViewGroup container) {
        LinearLayout rowView = (LinearLayout) view;
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) container
                    .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's root layout parameters are not applied to
            // a new row.
            rowView = (LinearLayout) layoutInflater.inflate(R.layout.list_item, null);
        }
        TextView textView = (TextView) rowView.findViewById(R.id.textItem);
        textView.setText(groups.get(section).getProducts().get(row).getName());
        return rowView;
    }

    @Override
    public View getSectionView(int section, View view, ViewGroup container) {
        LinearLayout headerView = (LinearLayout) view;
        if (view == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) container
                    .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            headerView = (LinearLayout) layoutInflater.inflate(R.layout.header_item, null);
        }
        TextView textView =  (TextView) headerView.findViewById(R.id.textItem);
        // Header text is the category name, while rows show product names.
        textView.setText(groups.get(section).getName());
        return headerView;
    }

    @Override
    public long getRowId(int section, int row) {
        // All rows report id 0 and getRowItem returns null, so callers cannot fetch a product
        // through these methods.
        return 0;
    }

    @Override
    public Object getRowItem(int section, int row) {
        return null;
    }


    /**
     * Copies the given categories in place of the old ones; the view refreshes only after the
     * caller notifies the adapter.
     */
    public void setGroups(List<ProductCategory> categoryList) {
        this.groups.clear();
        this.groups.addAll(categoryList);
    }
}
