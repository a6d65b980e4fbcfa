/*
 * Runs on the UI thread after a service call succeeds. Only a RegisterTask result hides the
 * loading dialog and sends the host WelcomeActivity to main; any other task type is ignored.
 */
package co.renrevik.android.personal.fragment;

import co.renrevik.android.personal.service.RegisterTask;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.ui.WelcomeActivity;

class LoginResultRunnable implements Runnable {
    final WelcomeFragment fragment;
    final ServiceTask result;

    LoginResultRunnable(final WelcomeFragment fragment, final ServiceTask result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof RegisterTask) {
            fragment.hideLoading();
            ((WelcomeActivity) fragment.getActivity()).goToMain();
        }
    }
}
