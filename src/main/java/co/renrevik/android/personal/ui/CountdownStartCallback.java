package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.util.VerifyCodeTimer;

class CountdownStartCallback extends com.b.a.bg {
    final EditUserPhoneActivity activity;

    CountdownStartCallback(EditUserPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.f exception) {
        // A failed request sends no code: the button is usable again and the error is shown.
        if (exception != null) {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText(R.string.get_verify_code);
            ToastUtil.showToast(activity, exception.getMessage(), false);
            return;
        }
        // Stores a new VerifyCodeTimer on getCodeButton with 60000 and 1000, replacing the
        // previous countdownTimer reference.
        activity.countdownTimer = new VerifyCodeTimer(activity.getCodeButton, 60000,
                1000);
        activity.countdownTimer.start();
    }
}
