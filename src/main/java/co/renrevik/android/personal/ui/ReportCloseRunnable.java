/*
 * When run, hides the loading indicator of any BaseActivity and does nothing else.
 */
package co.renrevik.android.personal.ui;

class ReportCloseRunnable implements Runnable {

    final BaseActivity activity;

    ReportCloseRunnable(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }

}
