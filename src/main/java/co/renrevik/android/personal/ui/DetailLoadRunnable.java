/*
 * Builds the scan detail list from the activity's loaded details. A new ScanDetailAdapter is
 * filled and attached to detailList, and the contact button is shown only when the product's
 * contact has a hotline.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.adapter.ScanDetailAdapter;

class DetailLoadRunnable implements Runnable {

    final MyScanHistoryDetailActivity activity;

    DetailLoadRunnable(final MyScanHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter = new ScanDetailAdapter(activity);
        activity.adapter.setItems(activity.details);
        activity.detailList.setAdapter(activity.adapter);
        if (activity.product.getContact().getHotline() != null) {
            activity.contactButton.setVisibility(View.VISIBLE);
        }
        activity.hideLoading();
    }
}
