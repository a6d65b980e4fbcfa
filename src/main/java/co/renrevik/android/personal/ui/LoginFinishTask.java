/*
 * When the result is a LoginPhoneService, sets RESULT_OK for whatever started LoginActivity and
 * closes it. Any other result leaves the screen open.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;

import co.renrevik.android.personal.service.LoginPhoneService;
import co.renrevik.android.personal.service.ServiceTask;

class LoginFinishTask implements Runnable {
    final LoginActivity activity;
    final ServiceTask result;

    LoginFinishTask(LoginActivity activity, ServiceTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof LoginPhoneService) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
