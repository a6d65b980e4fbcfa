/*
 * Opens ProductDetailActivity for a product whose id and name are fixed when the listener is
 * built. It passes them as productBaseId and productBaseName, with hasFocused set to true, the
 * same extras the collection list tap sends.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.view.View;

class ProductOpenClickListener implements View.OnClickListener {

    final MyScanHistoryDetailActivity activity;

    final String productBaseId;

    final String productBaseName;

    ProductOpenClickListener(final MyScanHistoryDetailActivity activity, final String productBaseId,
            final String productBaseName) {
        this.activity = activity;
        this.productBaseId = productBaseId;
        this.productBaseName = productBaseName;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("productBaseId", productBaseId);
        intent.putExtra("productBaseName", productBaseName);
        intent.putExtra("hasFocused", true);
        activity.startActivity(intent);
    }
}
