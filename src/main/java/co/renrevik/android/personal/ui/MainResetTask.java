/*
 * Sets MainActivity's backPressCount back to 0, so back presses are counted again from zero.
 */
package co.renrevik.android.personal.ui;

class MainResetTask implements Runnable {
    final MainActivity activity;

    MainResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // reset back pressed count
        activity.backPressCount = 0;
    }
}
