/*
 * Dialog button handler that opens system settings so NFC can be switched on. It uses the NFC
 * settings screen on Jelly Bean and later, where that action exists, and the wireless settings
 * screen on older versions.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

class RfidSettingsClickListener implements DialogInterface.OnClickListener {

    final RFIDWaitingActivity activity;

    RfidSettingsClickListener(final RFIDWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } else {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

}
