/*
 * Handles a failed request on any BaseActivity: it hides loading, then chooses a response by the
 * error's type. A LoginRequiredException with its flag set leads to WelcomeActivity or
 * LoginActivity. Without the flag it shows the incorrect password toast, and any other error shows
 * its own message.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.util.ToastUtil;

class LoginResultTask implements Runnable {
    final BaseActivity activity;
    final BaseException result;

    LoginResultTask(BaseActivity activity, BaseException result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.hideLoading();
        if (result instanceof LoginRequiredException) {
            LoginRequiredException lre = (LoginRequiredException) result;
            if (lre.getLoginRequired()) {
                // If the user is not logged in or has an incomplete profile, the session is
                // cleared and the task restarts at welcome. A logged-in user with a full profile
                // only gets LoginActivity on top of the current screen.
                if (!SessionManager.getInstance().getLoginInfo().isLoggedIn()
                        || SessionManager.getInstance().getLoginInfo()
                        .isProfileIncomplete()) {
                    SessionManager.getInstance().clearSession();
                    Intent intent = new Intent(activity,
                            WelcomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // back cannot return to a screen that used the cleared session.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity,
                            LoginActivity.class);
                    activity.startActivity(intent);
                }
            } else {
                ToastUtil.showToast(activity,
                        R.string.error_incorrect_password, false);
            }
        } else {
            ToastUtil.showToast(activity, result.getMessage(), false);
        }
    }
}
