/*
 * Opens the product detail screen for a tapped row of the collection list, reading the item at
 * that position from the activity's collectionList and sending its id and name as extras.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.renrevik.android.personal.model.ProductListResult;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    final MyCollectionActivity activity;

    CollectionItemClickListener(final MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long rowId) {
        Intent intent = new Intent(activity,ProductDetailActivity.class);
        // The list position indexes collectionList directly, so the list must stay in the order
        // shown, and every element must be a ProductListResult.ProductItem for the cast to hold.
        intent.putExtra("productBaseId", ((ProductListResult.ProductItem) activity.collectionList.get(position)).getProductBaseId());
        intent.putExtra("productBaseName", ((ProductListResult.ProductItem) activity.collectionList.get(position)).getName());
        intent.putExtra("hasFocused", true);
        activity.startActivity(intent);
    }
}
