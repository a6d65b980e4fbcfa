/*
 * Handles a tap on the attention area of a product row by asking the service layer to add that
 * product to the logged-in user's collection. It builds a ProductScanRequest from the session's
 * user id and the product id, then hands it to a CreateCollectionService whose listener is the
 * adapter's activity. The activity must be both a ServiceTask.Listener and a BaseActivity, because
 * it is cast to each.
 */
package co.renrevik.android.personal.adapter;

import android.view.View;

import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.ProductScanRequest;
import co.renrevik.android.personal.model.Product;
import co.renrevik.android.personal.service.CreateCollectionService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.ui.BaseActivity;

class ProductAttentionClickListener implements View.OnClickListener {
    final Product product;

    final ProductListAdapter outer;

    ProductAttentionClickListener(ProductListAdapter outer, Product product) {
        this.outer = outer;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        final ProductScanRequest parameter = new ProductScanRequest();
        String userID = SessionManager.getInstance().getLoginInfo().getUser().getId();
        parameter.setUserId(userID);
        parameter.setProductBaseId(product.getId());
        CreateCollectionService service = new CreateCollectionService(parameter);
        // The result is delivered to the host activity, so a ClassCastException is thrown here if
        // that activity does not implement ServiceTask.Listener.
        service.setListener((ServiceTask.Listener) outer.activity);
        service.register();
        ((BaseActivity) outer.activity).showLoading();
    }
}
