package co.renrevik.android.personal.ui;

import android.app.Activity;

/**
 * Returns RESULT_OK to the caller and closes the name editor.
 */
class NameSavedTask implements Runnable {
    final EditUserNameActivity activity;

    NameSavedTask(EditUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
