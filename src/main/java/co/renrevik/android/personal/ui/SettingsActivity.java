/*
 * Shows the app's version name and the current cache size, and lets the user clear the cache.
 * onCreate sets the layout and then initViews, which wires the title bar and the clear-cache row
 * and fills in both values. Tapping the row opens a confirm dialog whose positive button goes to
 * ClearCacheClickListener. Every result that reaches onResult posts ClearCacheTask to the UI
 * thread. showCacheSize is not private, so other classes in the package can call it to refresh the
 * size text.
 */
package co.renrevik.android.personal.ui;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.network.CacheManager;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	@FieldIndex(index = R.id.title_bar)
	TitleBar titleBar;

	@FieldIndex(index = R.id.tv_total_cache_size)
	TextView cacheSizeText;
	@FieldIndex(index = R.id.tv_current_version)
	TextView versionText;

	private void initViews() {
		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setTitle(getString(R.string.settings));
		titleBar.setDisplayAsBack(true);

		// findViewById only works here because onCreate sets the content view before calling
		// initViews.
		findViewById(R.id.rl_clear_cache).setOnClickListener(this);

		showVersion();
		showCacheSize();
	}

	private void showVersion() {
		PackageManager pm = getPackageManager();
		try {
			// If the package is not found, the stack trace is printed and the version text stays
			// as the layout left it.
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
			versionText.setText(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	final void showCacheSize() {
		long cacheSize = CacheManager.getInstance().getCacheSize();
		// Integer division rounds down. 500000 bytes shows "488KB", 1500000 shows "1MB", and
		// anything under 1024 bytes shows "0KB".
		if (cacheSize < 1024L * 1024L) {
			long size = cacheSize/1024L;
			cacheSizeText.setText(String.valueOf(size) + "KB");
		} else {
			long size = cacheSize/(1024L * 1024L);
			cacheSizeText.setText(String.valueOf(size) + "MB");
		}

	}

	@Override
	public void onError(ServiceTask task, BaseException e) {
		super.onError(task, e);
	}

	@Override
	public void onResult(ServiceTask task, JSONObject data, boolean isCached) {
		super.onResult(task, data, isCached);
		// Results from any task post ClearCacheTask, and the task is passed along.
		runOnUiThread(new ClearCacheTask(this, task));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_clear_cache:
				new AlertDialog.Builder(this)
						.setTitle(R.string.clear_cache)
						.setMessage(R.string.remove_cache_message)
						.setPositiveButton(R.string.clear_cache, new ClearCacheClickListener(this))
						.setNegativeButton(R.string.no, null)
						.create()
						.show();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		initViews();
	}

}
