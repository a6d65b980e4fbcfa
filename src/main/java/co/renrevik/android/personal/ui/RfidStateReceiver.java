/*
 * Broadcast receiver that ignores the intent's contents and only posts an RfidStatusRunnable,
 * built from this receiver, to the RFID screen's UI thread.
 */
package co.renrevik.android.personal.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears NFC being switched on or off while the RFID screen is in front.
 */
class RfidStateReceiver extends BroadcastReceiver {
    final RFIDWaitingActivity activity;

    RfidStateReceiver(RFIDWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.runOnUiThread(new RfidStatusRunnable(this));
    }
}
