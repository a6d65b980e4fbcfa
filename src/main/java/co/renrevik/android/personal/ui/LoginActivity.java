/*
 * Signs a user in with a phone number and a verification code, and links to the user terms page.
 * onCreate inflates the layout and runs initViews, which sets up the title bar and routes the
 * terms view and both buttons to onClick. requestVerifyCode and login each validate the typed
 * number and pass the work to com.b.a.r.a with a callback holding this activity. Results reaching
 * onResult are handled on the UI thread by LoginFinishTask, and countdownTimer is cancelled in
 * onDestroy when it is set.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ValidationUtil;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.util.VerifyCodeTimer;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import org.json.JSONObject;

/**
 * 登陆用户check
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

  /**
   * FieldIndex fields carry their layout id and are never assigned in this class; they are first
   * read in initViews, after setContentView.
   */
  @FieldIndex(index = R.id.et_phone_number)
  private EditText phoneEdit;
  @FieldIndex(index = R.id.et_verify_code)
  private EditText verifyCodeEdit;
  @FieldIndex(index = R.id.tv_rules_later)
  View rulesView;
  @FieldIndex(index = R.id.btn_get_verify_code)
  Button getCodeButton;
  @FieldIndex(index = R.id.btn_user_login)
  Button loginButton;
  @FieldIndex(index = R.id.title_bar)
  private TitleBar titleBar;

  VerifyCodeTimer countdownTimer;

  private void initViews() {
    titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
    titleBar.setDisplayAsBack(true);
    titleBar.setTitle(getResources().getString(R.string.login));
    rulesView.setOnClickListener(this);
    getCodeButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);

    // init login button state
    loginButton.setEnabled(false);
    // Login starts disabled, and the watcher is attached only to the code field, so only edits
    // there reach it.
    verifyCodeEdit.addTextChangedListener(new LoginTextWatcher(this));
  }

  /**
   * Checks the number format first and then a non-blank code, toasting and returning on the first
   * failure before showLoading. Unlike the phone-binding screen there is no comparison with a
   * stored number, and the toasts pass false where that screen passes true.
   */
  private void login() {
    String phoneNumber = phoneEdit.getText().toString();
    String smsCode = verifyCodeEdit.getText().toString();

    if (ValidationUtil.isBlank(phoneNumber) || (!ValidationUtil.isPhoneNumber(phoneNumber))) {
      // check: invalid phone number
      ToastUtil.showToast(this, R.string.error_invalid_phone_number, false);
      return;
    }

    if (ValidationUtil.isBlank(smsCode)) {
      // check: blank verify code
      ToastUtil.showToast(this, R.string.error_invalid_sms_code, false);
      return;
    }

    showLoading();
    com.b.a.r.a(smsCode, phoneNumber, new LoginCodeCallback(this, phoneNumber));
  }

  private void requestVerifyCode() {
    String phoneNumber = phoneEdit.getText().toString();

    if (ValidationUtil.isBlank(phoneNumber) || (!ValidationUtil.isPhoneNumber(phoneNumber))) {
      // check: invalid phone number
      ToastUtil.showToast(this, R.string.error_invalid_phone_number, false);
      return;
    }

    // Disabling the button before the request stops repeated taps from starting more requests
    // until it is enabled again.
    getCodeButton.setEnabled(false);
    getCodeButton.setText(R.string.retrieving);

    com.b.a.r.a(phoneNumber, this.getString(R.string.app_name),
        this.getString(R.string.login), 10,
        new LoginCountdownCallback(this));
  }

  @Override
  public void onResult(ServiceTask task, JSONObject value,
                                boolean fromCache) {
    super.onResult(task, value, fromCache);
    // LoginFinishTask is given the finished task as well as this activity, and it runs on the UI
    // thread.
    runOnUiThread(new LoginFinishTask(this, task));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_get_verify_code:
        requestVerifyCode();
        break;
      case R.id.btn_user_login:
        login();
        break;
      // The terms page opens in WebViewActivity with its address under the "URL" extra key, so the
      // receiving screen has to read that exact key.
      case R.id.tv_rules_later:
        // 进入免责页面
        Intent intent = new Intent(this, WebViewActivity.class);
        String url = "http://m.app.example/usercontract";
        intent.putExtra("URL", url);
        startActivity(intent);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Stays null when no code was ever requested.
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }
}
