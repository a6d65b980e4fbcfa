/*
 * A Runnable whose run does nothing; it holds only an EditUserPhoneActivity.
 */
package co.renrevik.android.personal.ui;

class EmptyTask implements Runnable {
    final EditUserPhoneActivity activity;

    EmptyTask(EditUserPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
