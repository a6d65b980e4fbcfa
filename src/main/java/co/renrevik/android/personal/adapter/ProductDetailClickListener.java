/*
 * Opens the product detail screen when a row's arrow is tapped, passing the product's name and id
 * plus a hasFocused flag of true as intent extras.
 */
package co.renrevik.android.personal.adapter;

import android.content.Intent;
import android.view.View;

import co.renrevik.android.personal.model.Product;
import co.renrevik.android.personal.ui.ProductDetailActivity;

class ProductDetailClickListener implements View.OnClickListener {
    final Product product;

    final ProductListAdapter outer;

    ProductDetailClickListener(ProductListAdapter outer, Product product) {
        this.outer = outer;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.activity, ProductDetailActivity.class);
        intent.putExtra("productBaseName",product.getName());
        intent.putExtra("productBaseId",product.getId());
        // Always true here, since this listener is used from the list of the user's attended
        // products.
        intent.putExtra("hasFocused",true);
        outer.activity.startActivity(intent);
    }
}
