/*
 * Holds the signed-in user's login info in memory and mirrors it as JSON in private preferences.
 * getInstance(context) must run once before the context-free getInstance, which otherwise returns
 * null; load then restores the stored session. setLoginInfo, clearSession and logout change memory
 * and storage together under the instance lock. ApiClient reads the access token from here for
 * each request.
 */
package co.renrevik.android.personal.manager;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.model.LoginInfo;
import co.renrevik.android.personal.service.RegisterTask;
import co.renrevik.android.personal.service.ServiceTask;

/**
 * Keeps the login info (token and user) in the "session" preferences. The slot names the
 * signed-in user, so caches kept per slot stay apart between users.
 */
public class SessionManager extends BaseManager {

	private static final String PREF_NAME = "session";

	private static final String KEY_LOGIN_INFO = "login_info";

	private static SessionManager instance;

	/**
	 * Starts empty, so the getters return nulls rather than failing before load runs.
	 */
	private LoginInfo loginInfo = new LoginInfo();

	private SessionManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	public static synchronized SessionManager getInstance() {
		return instance;
	}

	public synchronized void load() {
		String stored = preferences().getString(KEY_LOGIN_INFO, null);
		// A fresh object comes first, so the previous in-memory session is dropped even when the
		// stored JSON cannot be read.
		loginInfo = new LoginInfo();
		if (stored != null) {
			try {
				loginInfo.parse(new JSONObject(stored));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public synchronized void setLoginInfo(LoginInfo info) {
		loginInfo = info;
		try {
			// commit writes synchronously. If toJson fails, the new info is still used in memory
			// but is not stored, so it is gone after the next load.
			preferences().edit().putString(KEY_LOGIN_INFO, info.toJson()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public synchronized void clearSession() {
		loginInfo = new LoginInfo();
		preferences().edit().remove(KEY_LOGIN_INFO).commit();
	}

	/**
	 * Ends the session: clears it and drops the followed organizations held for that user.
	 */
	public synchronized void logout() {
		clearSession();
		PushTagManager.getInstance().clearOrganizations();
	}

	public String getAccessToken() {
		LoginInfo info = getLoginInfo();
		return info.getAccessToken() == null ? null : info.getAccessToken().getToken();
	}

	public String getUserId() {
		LoginInfo info = getLoginInfo();
		return info.getUser() == null ? null : info.getUserId();
	}

	public String getSlot() {
		String userId = getUserId();
		// Never returns null, even when no user is signed in.
		return userId == null ? "" : userId;
	}

	/**
	 * Signs in without a phone; the listener hears the result of the RegisterTask.
	 */
	public void loginAnonymously(ServiceTask.Listener listener) {
		RegisterTask task = new RegisterTask();
		task.setListener(listener);
		task.register();
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
