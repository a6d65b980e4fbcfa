/*
 * Points the shared code-field watcher at the login screen's login button.
 */
package co.renrevik.android.personal.ui;

/**
 * Login is enabled while the code field holds a code.
 */
class LoginTextWatcher extends CodeTextWatcher {

    LoginTextWatcher(LoginActivity activity) {
        super(activity.loginButton);
    }
}
