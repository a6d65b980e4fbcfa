/*
 * Runs on the UI thread; the dialog is dismissed before goToMain, so it is not left open over a
 * screen that is going away.
 */
package co.renrevik.android.personal.ui;

/**
 * The anonymous login answered: the main screen opens.
 */
class WelcomeLoadedRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeLoadedRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.goToMain();
    }
}
