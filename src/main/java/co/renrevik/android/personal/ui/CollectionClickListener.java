package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.manager.LocationManager;
import co.renrevik.android.personal.model.ProductScanRequest;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.service.CreateCollectionService;

/**
 * Toggles the collection state of the scanned product. A liked product is cancelled and any other
 * is created; ScanResultTask handles the result.
 */
class CollectionClickListener implements View.OnClickListener {
    final ScanResultActivity activity;

    CollectionClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Progress is shown before either request, and ScanResultTask hides it when the result
        // arrives.
        activity.showLoading();

        String productBaseId = activity.scanDetail.getProduct()
                .getProductBaseId();
        String messageId = activity.scanDetail.getUserId();
        if (activity.scanDetail.isLikedProduct()) {
            CancelCollectionService cf = new CancelCollectionService(
                    productBaseId);
            cf.setListener(activity);
            cf.register();

        } else {
            // Marks this create as started by a tap, so the success toast is shown.
            activity.labelShown = true;
            ProductScanRequest psr = new ProductScanRequest();
            psr.setProductBaseId(productBaseId);
            LocationManager lm = LocationManager.getInstance();
            lm.getCoordinate();
            psr.setUserId(messageId);
            CreateCollectionService cf = new CreateCollectionService(psr);
            cf.setListener(activity);
            cf.register();

        }
    }
}
