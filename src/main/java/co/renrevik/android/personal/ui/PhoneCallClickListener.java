/*
 * On a tap, shows a dialog with the product's contact hotline and a call button whose
 * DialPhoneClickListener opens the dialer. Nothing appears when the hotline is null.
 */
package co.renrevik.android.personal.ui;

import android.app.AlertDialog;
import android.view.View;

import co.renrevik.android.personal.R;

class PhoneCallClickListener implements View.OnClickListener {

    final MyScanHistoryDetailActivity activity;

    PhoneCallClickListener(final MyScanHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The hotline is read at tap time, so the dialog shows whatever product the activity holds
        // at that moment.
        final String phone = activity.product.getContact().getHotline();
        if (phone != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setMessage(phone).setNegativeButton(
                    android.R.string.cancel, null).setPositiveButton(R.string.call,
                    new DialPhoneClickListener(this, phone));
            dialog.create().show();
        }
    }

}
