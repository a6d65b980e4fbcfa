/*
 * Shows the scanned product's hotline in a dialog. Cancel dismisses it, and the call button hands
 * the number to DialClickListener, which opens the dialer.
 */
package co.renrevik.android.personal.ui;

import android.app.AlertDialog;
import android.view.View;

import co.renrevik.android.personal.R;

class PhoneClickListener implements View.OnClickListener {
    final ScanResultActivity activity;

    PhoneClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.scanData.getContact().getHotline();
        // When there is no hotline, no dialog is shown and the click does nothing.
        if (phone != null) {
            new AlertDialog.Builder(activity).setMessage(phone)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.call, new DialClickListener(this, phone))
                    .create().show();
        }
    }
}
