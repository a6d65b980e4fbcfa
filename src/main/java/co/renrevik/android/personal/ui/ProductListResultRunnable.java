/*
 * Applies a finished task to ProductListActivity. An OrganizationProductBaseService result
 * rebuilds products from the JSON's array, one Product per element via parseBasic, and redraws the
 * adapter. A CreateCollectionService result shows a success toast. Both paths hide loading.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.Product;
import co.renrevik.android.personal.service.CreateCollectionService;
import co.renrevik.android.personal.service.OrganizationProductBaseService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ProductListResultRunnable implements Runnable {

    final ProductListActivity activity;

    final ServiceTask response;

    final JSONObject json;

    ProductListResultRunnable(final ProductListActivity activity, final ServiceTask response,
            final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        if (response instanceof OrganizationProductBaseService) {
            // optJSONArray returns null when the key is missing or not an array, and the loop
            // calls length on the result, so the response must hold an array under this key.
            JSONArray array = json.optJSONArray("array");
            // The list is cleared first so it holds only this response's products.
            activity.products.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                Product product = new Product();
                product.parseBasic(obj);
                activity.products.add(product);
            }
            activity.adapter.setItems(activity.products);
            activity.adapter.notifyDataSetChanged();
            activity.hideLoading();
        } else if (response instanceof CreateCollectionService) {
            ToastUtil.showToast(activity, activity.getString(R.string.create_collection_success),
                    true);
            activity.hideLoading();
        }
    }

}
