/*
 * Lets a logged-in user replace the account's phone number with a new one confirmed by a
 * verification code. onCreate inflates the layout and calls initViews, which closes the screen
 * when the session has no user, shows the current number and routes both buttons to onClick. The
 * code button runs requestVerifyCode and the bind button runs bindPhone; each checks the typed
 * number first and then passes the work to com.b.a.r.a with a callback object that receives this
 * activity. Results reaching onResult are finished on the UI thread, and countdownTimer is
 * cancelled in onDestroy when it has been set.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.UserProfile;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ValidationUtil;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.util.VerifyCodeTimer;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import org.json.JSONObject;

/**
 * 绑定手机
 * 
 */
public class EditUserPhoneActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Each FieldIndex field names its layout view id; this class never assigns these fields itself
   * and first reads them in initViews, which runs after setContentView.
   */
  @FieldIndex(index = R.id.et_phone_number)
  EditText phoneEdit;
  @FieldIndex(index = R.id.et_verify_code)
  EditText verifyCodeEdit;
  @FieldIndex(index = R.id.btn_bind_phone)
  Button bindButton;
  @FieldIndex(index = R.id.btn_get_verify_code)
  Button getCodeButton;
  @FieldIndex(index = R.id.tv_current_phone_number)
  TextView currentPhoneView;
  @FieldIndex(index = R.id.title_bar)
  TitleBar titleBar;

  VerifyCodeTimer countdownTimer;

  private void initViews() {
    // init data
    UserProfile user = SessionManager.getInstance().getLoginInfo().getUser();
    // Returning right after finish keeps the null user from reaching getPhone below, and leaves
    // the title bar and listeners unset for a screen that is closing.
    if (user == null) {
      finish();
      return;
    }

    titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
    titleBar.setTitle(getTitle().toString());
    titleBar.setDisplayAsBack(true);
    titleBar.setRightButtonText(getString(R.string.save));

    currentPhoneView.setText(user.getPhone());

    bindButton.setOnClickListener(this);
    getCodeButton.setOnClickListener(this);

    // init bind button state
    bindButton.setEnabled(false);
    // The bind button starts disabled, and the watcher built with this activity is attached only
    // to the code field, so edits to the phone field never reach it.
    verifyCodeEdit.addTextChangedListener(new EditUserPhoneTextWatcher(this));
  }

  /**
   * Checks run in a fixed order (number format, then equality with the stored number, then a
   * non-blank code), and the first failure shows a toast and returns before showLoading. Example:
   * the account's own number with an empty code reports the same-number error, not the code error.
   */
  private void bindPhone() {
    String phoneNumber = phoneEdit.getText().toString();
    String smsCode = verifyCodeEdit.getText().toString();

    if (ValidationUtil.isBlank(phoneNumber) || (!ValidationUtil.isPhoneNumber(phoneNumber))) {
      // check: invalid phone number
      ToastUtil.showToast(this, R.string.error_invalid_phone_number, true);
      return;
    }

    // Reads the session user without a null check, relying on initViews having closed the screen
    // when there was no user.
    UserProfile user = SessionManager.getInstance().getLoginInfo().getUser();
    String originalNumber = user.getPhone();
    if (phoneNumber.equals(originalNumber)) {
      // check: same number
      ToastUtil.showToast(this, R.string.error_same_phone_number, true);
      return;
    }

    if (ValidationUtil.isBlank(smsCode)) {
      // check: blank verify code
      ToastUtil.showToast(this, R.string.error_invalid_sms_code, true);
      return;
    }

    // Loading is shown only once every check has passed; PhoneCodeCallback receives this activity
    // and the number that was submitted.
    showLoading();
    // bind phone number to account
    com.b.a.r.a(smsCode, phoneNumber, new PhoneCodeCallback(this, phoneNumber));
  }

  /**
   * Runs the same two number checks as bindPhone but needs no code. The button is disabled and
   * relabelled before the request, so further taps deliver no clicks until something enables it
   * again.
   */
  private void requestVerifyCode() {
    String phoneNumber = phoneEdit.getText().toString();

    if (ValidationUtil.isBlank(phoneNumber) || (!ValidationUtil.isPhoneNumber(phoneNumber))) {
      // check: invalid phone number
      ToastUtil.showToast(this, R.string.error_invalid_phone_number, true);
      return;
    }

    UserProfile user = SessionManager.getInstance().getLoginInfo().getUser();
    String originalNumber = user.getPhone();
    if (phoneNumber.equals(originalNumber)) {
      // check: same number
      ToastUtil.showToast(this, R.string.error_same_phone_number, true);
      return;
    }

    getCodeButton.setEnabled(false);
    getCodeButton.setText(R.string.retrieving);

    com.b.a.r.a(phoneNumber, this.getString(R.string.app_name),
        this.getString(R.string.bind_phone), 10,
        new CountdownStartCallback(this));
  }

  @Override
  public void onResult(ServiceTask task, JSONObject value,
                                boolean fromCache) {
    // BaseActivity handles the result first; runOnUiThread then runs EmptyTask on the main thread,
    // whichever thread delivered the result.
    super.onResult(task, value, fromCache);
    runOnUiThread(new EmptyTask(this));
  }

  @Override
  public void onClick(View v) {
    // Only the two button ids are handled; a click from any other view falls through and does
    // nothing.
    switch (v.getId()) {
      case R.id.btn_get_verify_code:
        requestVerifyCode();
        break;
      case R.id.btn_bind_phone:
        bindPhone();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_user_phone);

    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // countdownTimer stays null if no code was ever requested, hence the check.
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }
}
