/*
 * Flips the settings screen's auto focus flag on each click, mirrors it in the checkbox and saves
 * it to the session as the user's auto scan focus.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.LoginInfo;

class ToggleClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ToggleClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity field holds the state; the checkbox is set from it rather than read.
        activity.autoFocusOn = !activity.autoFocusOn;
        activity.autoFocusCheckBox.setChecked(activity.autoFocusOn);
        LoginInfo loginInfo = SessionManager.getInstance().getLoginInfo();
        loginInfo.getUser().setAutoScanFocus(activity.autoFocusOn);
        SessionManager.getInstance().saveLoginInfo(loginInfo);
    }
}
