/*
 * When run, starts the waiting activity's animation.
 */
package co.renrevik.android.personal.ui;

class RfidStartRunnable implements Runnable {

    final RFIDWaitingActivity activity;

    RfidStartRunnable(final RFIDWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animation.start();
    }

}
