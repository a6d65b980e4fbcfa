/*
 * Hosts the three-tab main screen and ties it to the push-tag manager. onCreate builds the
 * fragments, registers a tab listener on footerBar and selects tab 1, then registers this activity
 * and accountListener with PushTagManager and starts a request. onResume shows the footer
 * indicator when the total count is above zero, onStop persists organization data, and onDestroy
 * removes the listener added in onCreate. Back presses go through a counter, so the first press
 * only warns.
 */
package co.renrevik.android.personal.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.fragment.MessageFragment;
import co.renrevik.android.personal.fragment.ProfileFragment;
import co.renrevik.android.personal.fragment.ScanFragment;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.view.FooterBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主UI,含有三个标签页
 * 
 */
public class MainActivity extends BaseActivity {

  @FieldIndex(index = R.id.footer_bar)
  FooterBar footerBar;

  Fragment currentFragment;
  /**
   * Filled in message, scan, profile order by initTabs, so positions 0, 1 and 2 hold those
   * fragments.
   */
  List<Fragment> fragments = new ArrayList<Fragment>();

  /**
   * Counts back presses; only a value of 0 before a press leads to the exit hint.
   */
  int backPressCount = 0;

  PushTagManager.ChangeListener accountListener = new MainAccountListener(this);

  private void setIndicatorVisible(boolean visible) {
    footerBar.setIndicatorVisible(visible);
  }

  private void initTabs() {
    fragments.add(new MessageFragment());
    fragments.add(new ScanFragment());
    fragments.add(new ProfileFragment());

    footerBar.setOnTabChangedListener(new FooterTabListener(this));
    // setSelected comes after the listener is registered; in the other order, any change callback
    // from this first selection would find no listener.
    footerBar.setSelected(1);
  }

  @Override
  public void onResult(ServiceTask task, JSONObject value, boolean fromCache) {
    super.onResult(task, value, fromCache);

    runOnUiThread(new MainEventTask(this, task));
  }

  /**
   * Empty override that does not call super, so results from started activities are dropped here.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onBackPressed() {
    // Post-increment compares the old value: the first press sees 0, leaves 1 and shows the hint,
    // and a second press before anything resets the count exits.
    if (backPressCount++ == 0) {
      ToastUtil.showToast(this, R.string.backpress_to_exit, 1500);
      // MainResetTask is posted on a Handler for the main thread 1500 ms later, matching the toast
      // duration.
      new Handler().postDelayed(new MainResetTask(this), 1500);
    } else {
      finish();

      // terminate app
      Process.killProcess(Process.myPid());
      System.exit(0);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    initTabs();

    PushTagManager.getInstance().setActivity(this);
    // The same listener object is removed in onDestroy, keeping registration paired with this
    // activity's lifetime.
    PushTagManager.getInstance().addListener(accountListener);
    PushTagManager.getInstance().request(this, false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    PushTagManager.getInstance().removeListener(accountListener);
  }

  @Override
  protected void onResume() {
    super.onResume();

    setIndicatorVisible(PushTagManager.getInstance().getTotalValue() > 0);
  }

  @Override
  protected void onStop() {
    super.onStop();

    PushTagManager.getInstance().persistOrganizations();
  }
}
