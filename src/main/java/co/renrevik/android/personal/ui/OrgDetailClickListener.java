/*
 * Opens the scanned product's manufacturer in OrgDetailActivity for a result. The manufacturer's
 * id goes in the orgId extra.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.view.View;

class OrgDetailClickListener implements View.OnClickListener {
    final ScanResultActivity activity;

    OrgDetailClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                OrgDetailActivity.class);
        String orgId = activity.scanDetail.getManufacturer().getId();

        intent.putExtra("orgId", orgId);

        // Request code 11 is the code ScanResultActivity's result comes back under when
        // OrgDetailActivity finishes.
        activity.startActivityForResult(intent, 11);
    }
}
