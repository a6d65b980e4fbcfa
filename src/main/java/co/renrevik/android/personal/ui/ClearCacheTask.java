package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.service.ClearCacheService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ToastUtil;

/**
 * After ClearCacheService finishes, resets the kept last-message times, shows a toast and refreshes the
 * cache size shown. Results from other services are ignored.
 */
class ClearCacheTask implements Runnable {
    final SettingsActivity activity;
    final ServiceTask result;

    ClearCacheTask(SettingsActivity activity, ServiceTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof ClearCacheService) {
            PushTagManager.getInstance().resetLastCreated();
            ToastUtil.showToast(activity, R.string.clear_cache_succeeded, false);
            activity.showCacheSize();
        }
    }
}
