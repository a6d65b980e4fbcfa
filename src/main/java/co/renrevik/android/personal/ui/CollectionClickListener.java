/*
 * Toggles whether the scanned product is collected. It shows loading, then registers
 * CancelCollectionService when the product is already liked, or otherwise CreateCollectionService
 * with the product base id and user id. The activity is the listener in both cases.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.model.ProductScanRequest;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.service.CreateCollectionService;

class CollectionClickListener implements View.OnClickListener {
    final ScanResultActivity activity;

    CollectionClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();

        String productBaseId = activity.scanDetail.getProduct()
                .getProductBaseId();
        String userId = activity.scanDetail.getUserId();
        if (activity.scanDetail.isLikedProduct()) {
            CancelCollectionService service = new CancelCollectionService(
                    productBaseId);
            service.setListener(activity);
            service.register();

        } else {
            // labelShown is set only on the create path. ScanResultTask shows the create success
            // toast only while it is true.
            activity.labelShown = true;
            ProductScanRequest request = new ProductScanRequest();
            request.setProductBaseId(productBaseId);
            request.setUserId(userId);
            CreateCollectionService service = new CreateCollectionService(request);
            service.setListener(activity);
            service.register();

        }
    }
}
