/*
 * A countdown for a verify-code button: the button stays disabled and shows the seconds left, and
 * is re-enabled when the time runs out. It does nothing until start() is called on it.
 */
package co.renrevik.android.personal.util;

import android.os.CountDownTimer;
import android.widget.Button;

import co.renrevik.android.personal.R;

public class VerifyCodeTimer extends CountDownTimer {
    private Button button;

    public VerifyCodeTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.re_get_verify_code);
    }

    /**
     * The seconds are floored, so 59999 ms left shows 59. The button is disabled again on every
     * tick.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);

        String countdownCodeFormat = button.getResources().getString(R.string.countdown_code_format);
        button.setText(String.format(countdownCodeFormat, millisUntilFinished / 1000));
    }
}
