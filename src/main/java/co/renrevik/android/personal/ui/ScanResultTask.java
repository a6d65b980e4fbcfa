/*
 * Applies each service result to ScanResultActivity, choosing the branch by the service's type. A
 * verify result parses the scan, opens ValidationResultActivity and, for a known product, records
 * the scan, requests product base details and adds a followed manufacturer to PushTagManager. A
 * detail result fills in the product's items and shows the screen. Create and cancel results flip
 * the liked flag and restyle the collection button. Only the verify and detail branches read data.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.util.Log;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.Organization;
import co.renrevik.android.personal.model.ProductDetails;
import co.renrevik.android.personal.model.ProductItem;
import co.renrevik.android.personal.model.ScanRecordList.ScanRecord;
import co.renrevik.android.personal.model.ScanResult;
import co.renrevik.android.personal.model.StoreLocation;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.service.CreateCollectionService;
import co.renrevik.android.personal.service.ProductBaseDetailService;
import co.renrevik.android.personal.service.ScanRecordInsertService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.service.VerifyCodeService;
import co.renrevik.android.personal.util.ToastUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

class ScanResultTask implements Runnable {
    final ScanResultActivity activity;
    final ServiceTask result;
    final JSONObject data;

    ScanResultTask(ScanResultActivity activity, ServiceTask result, JSONObject data) {
        this.activity = activity;
        this.result = result;
        this.data = data;
    }

    @Override
    public void run() {
        // verify code result
        if (result instanceof VerifyCodeService) {
            // scanDetail is replaced, not merged, so the later branches work on this scan's
            // product and manufacturer.
            activity.scanDetail = new ScanResult();
            activity.scanDetail.parseJson(data);

            // Only a Fake result hides loading here. For other results loading stays up until the
            // detail branch hides it.
            if (activity.scanDetail.getValidationResult().equals("Fake")) {
                activity.hideLoading();
            }
            Intent intent = new Intent(activity,
                    ValidationResultActivity.class);
            intent.putExtra("validation_result",
                    activity.scanDetail.getValidationResult());
            // If reading the product throws, the exception is printed and the validation screen
            // still opens without the name and id extras.
            try {
                intent.putExtra("productBaseName", activity.scanDetail.getProduct()
                        .getName());
                intent.putExtra("productBaseId", activity.scanDetail.getProduct()
                        .getProductBaseId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivity(intent);
            Log.d("DATA", data.toString());
            String productBaseId = activity.scanDetail.getProduct().getProductBaseId();
            // record scan history
            if (productBaseId != null) {
                // The location comes from the verify service itself. The record stores its details
                // and city, the current time, and the product's id and name.
                StoreLocation location = ((VerifyCodeService)result).getLocation();
                ScanRecord record = new ScanRecord(activity.scanDetail
                        .getProduct().getProductBaseId(),
                        location.getDetails(),
                        new Date(), location.getCity(), 0,
                        activity.scanDetail.getProduct().getName());
                new ScanRecordInsertService(activity, record).register();

                // Details are requested with the activity as listener. The
                // ProductBaseDetailService branch below handles that kind of result.
                ProductBaseDetailService detailService = new ProductBaseDetailService(
                        productBaseId);
                detailService.setListener(activity);
                detailService.register();
                // For a followed manufacturer, its id, name and description are copied into an
                // Organization that is added to the followed list.
                if (activity.scanDetail.isFollowedOrg()) {
                    Organization org = new Organization();
                    org.setId(activity.scanDetail.getManufacturer().getId());
                    org.setName(activity.scanDetail.getManufacturer().getName());
                    org.setDescription(activity.scanDetail.getManufacturer()
                            .getDescription());
                    PushTagManager.getInstance().addOrganization(org);
                }

            }
        }
        // product base detail result
        else if (result instanceof ProductBaseDetailService) {
            {
                Log.d("ZXW", "ProductDetailService");
                Log.d("ZXW", "data:" + data.toString());
                // scanData is replaced even when data is null. In that case showResult runs on a
                // ProductDetails that was never parsed.
                activity.scanData = new ProductDetails();
                if (data != null) {
                    activity.scanData.parseJson(data);
                    List<ProductItem> items = activity.scanData
                            .getItems();
                    // The items are copied onto the product held in scanDetail, so scanDetail must
                    // already have been set by an earlier verify result.
                    activity.scanDetail.getProduct().setItems(items);
                }
                activity.showResult();
                activity.hideLoading();
            }
        }
        // create collection result
        else if (result instanceof CreateCollectionService) {

            activity.hideLoading();
            // The liked flag is set first, so the next click on the collection button takes the
            // cancel path in CollectionClickListener.
            activity.scanDetail.setLikedProduct(true);
            // CollectionClickListener sets labelShown to true before a create. While it is false,
            // a create completes without a toast.
            if (activity.labelShown) {
                ToastUtil
                        .showToast(activity,
                                R.string.create_collection_success, false);
            }
            activity.collectionButton.setBackground(activity
                    .getResources().getDrawable(R.drawable.ic_collection_true));
            activity.collectionButton.setText(activity.getResources()
                    .getString(R.string.has_pay_attention));

        } else if (result instanceof CancelCollectionService) {
            activity.hideLoading();
            activity.scanDetail.setLikedProduct(false);
            // The cancel toast appears only when the user's auto scan focus setting is off.
            if (!SessionManager.getInstance().getLoginInfo().getUser()
                    .isAutoScanFocus()) {
                ToastUtil
                        .showToast(activity,
                                R.string.cancel_collection_success,
                                false);
            }
            // The button's background and text are both swapped back to the not-collected state.
            activity.collectionButton.setBackground(activity
                    .getResources().getDrawable(R.drawable.ic_collection_false));
            activity.collectionButton.setText(activity.getResources()
                    .getString(R.string.no_pay_attention));

        }

    }
}
