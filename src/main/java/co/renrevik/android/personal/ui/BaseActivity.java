/*
 * Subclasses must call setContentView before using any annotated field, because those fields stay
 * null until it runs. The listener callbacks post their work with runOnUiThread, so they may be
 * called from any thread. onDestroy unregisters every task given to addTask and dismisses the
 * dialog before the platform teardown runs.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.dialog.LoadingDialog;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.service.ServiceTask;

/**
 * Base of the app's screens: binds each @FieldIndex field to the view with that id after
 * setContentView, shows the loading dialog, and hears the service tasks it runs.
 */
public class BaseActivity extends Activity implements ServiceTask.Listener {

	private LoadingDialog loadingDialog;

	private final List<ServiceTask> tasks = new ArrayList<ServiceTask>();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Walks from the runtime class up to, but not including, BaseActivity, because
		// getDeclaredFields sees only one class's own fields; fields declared in BaseActivity or
		// Activity are never bound.
		for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				FieldIndex index = field.getAnnotation(FieldIndex.class);
				if (index != null) {
					field.setAccessible(true);
					try {
						// An id with no view leaves the field null, as findViewById returns; a
						// view of the wrong type makes field.set throw IllegalArgumentException.
						field.set(this, findViewById(index.index()));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public void showLoading() {
		// The dialog is built on first use and then reused for every later show.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Holds the task so that it is stopped when the screen goes.
	 */
	public void addTask(ServiceTask task) {
		tasks.add(task);
	}

	/**
	 * A result ends the loading dialog.
	 */
	@Override
	public void onResult(ServiceTask task, JSONObject json, boolean fromCache) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoading();
			}
		});
	}

	@Override
	public void onError(ServiceTask task, BaseException error) {
		// Errors are handed to LoginResultTask on the UI thread, and that task, not this method,
		// decides what happens.
		runOnUiThread(new LoginResultTask(this, error));
	}

	@Override
	protected void onDestroy() {
		for (ServiceTask task : tasks) {
			task.unregister();
		}
		tasks.clear();
		hideLoading();
		super.onDestroy();
	}
}
