/*
 * Entry screen: sizes the logo, hides the button area and posts DelayedSplashRunnable to run after
 * one second. The login button opens LoginActivity for a result. On any return, if the session is
 * logged in, goToMain starts MainActivity and closes this screen. The look-around button shows
 * loading and starts an anonymous login. Results reaching onResult post WelcomeLoadedRunnable to
 * the UI thread.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.manager.LocationManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.DisplayUtil;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
	@FieldIndex(index = R.id.iv_icon)
	ImageView logoView;

	@FieldIndex(index = R.id.btn_login)
	Button loginButton;

	@FieldIndex(index = R.id.btn_look_through)
	Button lookAroundButton;

	@FieldIndex(index = R.id.ll_btn_area)
	View buttonArea;

	private void initViews() {
		int screenWidth = DisplayUtil.getScreenSize(this)[0];
		// The logo is a square half the screen width: on a 1080-pixel-wide screen it is 540 by
		// 540.
		int logoSize = (int) (screenWidth * 0.5);

		ViewGroup.LayoutParams params = logoView.getLayoutParams();
		params.height = logoSize;
		params.width = logoSize;
		logoView.setLayoutParams(params);
		// GONE hides the buttons and leaves no space for them.
		buttonArea.setVisibility(View.GONE);
		loginButton.setOnClickListener(this);
		lookAroundButton.setOnClickListener(this);
	}

	final void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		// finish() closes this screen, so Back from MainActivity does not come back here.
		finish();
	}

	@Override
	public void onResult(ServiceTask task, JSONObject data, boolean isCached) {
		super.onResult(task, data, isCached);
		runOnUiThread(new WelcomeLoadedRunnable(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked. Only the session's login state decides
		// whether to go on to MainActivity.
		if (SessionManager.getInstance().getLoginInfo().isLoggedIn()) goToMain();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 17);
				break;
			case R.id.btn_look_through:
				showLoading();
				// Loading is shown before the anonymous login is started with this activity.
				SessionManager.getInstance().loginAnonymously(this);
				break;
			default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initViews();

		//splash
		Handler handler = new Handler();
		// The Handler is created on the main thread, so the runnable runs there after 1000 ms.
		handler.postDelayed(new DelayedSplashRunnable(this), 1000);

		// The result of isReady() is not used here.
		LocationManager.getInstance().isReady();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
