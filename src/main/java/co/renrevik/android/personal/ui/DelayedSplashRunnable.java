/*
 * Runnable posted for the welcome screen's splash delay; when it fires, it reads the session once
 * and then either navigates or reveals the buttons.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

import co.renrevik.android.personal.manager.SessionManager;

/**
 * After the splash delay: a logged-in session goes to the main screen, otherwise the login and
 * browse buttons appear.
 */
class DelayedSplashRunnable implements Runnable {
    final WelcomeActivity activity;

    DelayedSplashRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A user who left the splash within the delay is not taken to the main screen.
        if (activity.isFinishing()) {
            return;
        }
        // The login state is read when the delay ends, not when the runnable was made, so it
        // reflects the session at that moment.
        if (SessionManager.getInstance().getLoginInfo().isLoggedIn()) {
            activity.goToMain();
        } else {
            activity.buttonArea.setVisibility(View.VISIBLE);
        }
    }
}
