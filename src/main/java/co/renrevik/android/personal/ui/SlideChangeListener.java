/*
 * Saves the slide button's checked state as the user's auto scan focus setting. The session's
 * LoginInfo is changed in place and then passed back to saveLoginInfo.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.LoginInfo;
import co.renrevik.android.personal.view.SlideButtonPreference;

class SlideChangeListener implements SlideButtonPreference.OnCheckedChangeListener {
    final SettingsActivity activity;

    SlideChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SlideButtonPreference p) {
        LoginInfo loginInfo = SessionManager.getInstance().getLoginInfo();
        // The state is read from activity.slideButton rather than from the preference passed in.
        loginInfo.getUser().setAutoScanFocus(activity.slideButton.isChecked());
        SessionManager.getInstance().saveLoginInfo(loginInfo);
    }
}
