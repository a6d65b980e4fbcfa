package co.renrevik.android.personal.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldOrder;
import co.renrevik.android.personal.device.DeviceListener;
import co.renrevik.android.personal.device.DeviceManager2;
import co.renrevik.android.personal.device.SessionManager;
import co.renrevik.android.personal.fragment.MessageFragment;
import co.renrevik.android.personal.fragment.ProfileFragment;
import co.renrevik.android.personal.fragment.ScanFragment;
import co.renrevik.android.personal.task.NetworkTask;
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

  @FieldOrder(index = R.id.footer_bar)
  FooterBar footerBar;

  Fragment currentFragment;
  /**
   * The order is message, scan, profile. Tab indexes in the footer bar refer to this order.
   */
  List fragments = new ArrayList();

  int backPressCount = 0;

  DeviceListener accountListener = new MainAccountListener(this);

  private void setFooterVisible(boolean b) {
    footerBar.setIndicatorVisible(b);
  }

  private void initTabs() {
    fragments.add(new MessageFragment());
    fragments.add(new ScanFragment());
    fragments.add(new ProfileFragment());

    footerBar.setOnTabChangedListener(new MainTabSelectListener(this));
    // Index 1 opens the scan tab first.
    footerBar.setSelected(1);
  }

  @Override
  public void onRequestComplete(NetworkTask task, JSONObject value, boolean fromCache) {
    super.onRequestComplete(task, value, fromCache);

    runOnUiThread(new MainRefreshTask(this, task));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onBackPressed() {
    // The post-increment compares the old count, so only the first press shows the toast. The
    // delayed task uses the same 1500 ms as the toast. A further press while the count is nonzero
    // exits.
    if (backPressCount++ == 0) {
      ToastUtil.showToast(this, R.string.backpress_to_exit, 1500);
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

    // Added here and removed in onDestroy; keep the two calls paired.
    DeviceManager2.getInstance().addListener(accountListener);
    DeviceManager2.getInstance().sendCommand(SessionManager.getInstance().getUserId(), this, false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    DeviceManager2.getInstance().removeListener(accountListener);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Re-evaluated on each resume, so the indicator follows connection changes made while another
    // screen was in front.
    setFooterVisible(DeviceManager2.getInstance().hasConnectedDevice());
  }

  @Override
  protected void onStop() {
    super.onStop();

    DeviceManager2.getInstance().syncDevices();
  }
}
