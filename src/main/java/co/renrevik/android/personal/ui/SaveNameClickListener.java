/*
 * Delegates the click to EditUserNameActivity.saveName; the clicked view is not used.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

class SaveNameClickListener implements View.OnClickListener {
    final EditUserNameActivity activity;

    SaveNameClickListener(EditUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveName();
    }
}
