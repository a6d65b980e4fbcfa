/*
 * Updates RFIDWaitingActivity after an NFC state change seen by RfidStateReceiver. With NFC on, it
 * shows the rfid_tip text and restarts scanning; otherwise it shows the rfid_enable text and stops
 * the animation.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.R;

class RfidStatusRunnable implements Runnable {

    final RfidStateReceiver parent;

    RfidStatusRunnable(final RfidStateReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.nfcAdapter.isEnabled()) {
            parent.activity.statusText.setText(R.string.rfid_tip);
            parent.activity.restartScan();
        } else {
            parent.activity.statusText.setText(R.string.rfid_enable);
            parent.activity.stopAnimation();
        }
    }

}
