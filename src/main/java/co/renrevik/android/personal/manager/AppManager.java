/*
 * Process-wide singleton holding the app id from the manifest meta-data, the package version name,
 * and a first-run flag kept in the "set_up" preferences. init must be called with a Context before
 * getInstance, which otherwise logs and returns null. isFirstRun reads true until markFirstInDone
 * stores false.
 */
package co.renrevik.android.personal.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppManager extends BaseManager{

	private static String TAG = AppManager.class.getSimpleName();

	private static AppManager instance;

	public static String setUpPrefName = "set_up";

	public static String firstInKey = "first_in";

	private String appId;

	private String versionName;

	private AppManager(Context ctx) {
		try {
			context = ctx;
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			appId = ai.metaData.getString("co.renrevik.android.app_id");
			try {
				PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
				versionName = packageInfo.versionName;
			} catch (Exception e) {
				// Used when looking up the package info fails for any reason.
				versionName = "1.1.0";
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, appId and versionName both stay null.
			e.printStackTrace();
		}
	}

	public synchronized static AppManager getInstance() {
		if (instance == null) {
			Log.d(TAG, "appManager has not been initialized");
		}
		return instance;
	}

	/**
	 * The first Context given wins; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static AppManager init(Context ctx) {
		if (instance == null) {
			instance = new AppManager(ctx);
		}
		return instance;
	}

	public String getAppId() {
		return appId;
	}

    public boolean isFirstRun() {
        SharedPreferences preferences = context.getSharedPreferences(setUpPrefName, Context.MODE_PRIVATE);
        return preferences.getBoolean(firstInKey, true);
    }

    public void markFirstInDone() {
        SharedPreferences preferences = context.getSharedPreferences(setUpPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(firstInKey, false);
        // commit writes synchronously, so the flag is stored before this returns.
        editor.commit();
    }

	public String getVersionName() {
		return versionName;
	}
}
