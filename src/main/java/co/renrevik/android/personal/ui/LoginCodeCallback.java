/*
 * Continues phone login after the code check. A non-null exception hides loading and shows the
 * invalid SMS code toast. Otherwise LoginPhoneService logs in with the stored phone number, with
 * the activity listening for the result.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.service.LoginPhoneService;
import co.renrevik.android.personal.util.ToastUtil;

class LoginCodeCallback extends com.b.a.l {
    final LoginActivity activity;
    final String phone;

    LoginCodeCallback(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void a(com.b.a.f exception) {
        if (exception != null) {
            activity.hideLoading();
            ToastUtil.showToast(activity, R.string.error_invalid_sms_code, false);
        } else {
            LoginPhoneService service = new LoginPhoneService(phone);
            service.setListener(activity);
            service.register();
        }
    }
}
