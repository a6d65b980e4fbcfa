/*
 * Asks the server for an anonymous login with the app's id and hands back the raw answer.
 */
package co.renrevik.android.personal.service;

import org.json.JSONObject;

import co.renrevik.android.personal.manager.AppManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.LoginInfo;
import co.renrevik.android.personal.network.ApiClient;

/**
 * Anonymous login: a user with no phone, stored in the session like a phone login.
 */
public class RegisterTask extends ServiceTask {

	@Override
	protected JSONObject loadRemote() throws Exception {
		JSONObject param = new JSONObject();
		param.put("app_id", AppManager.getInstance().getAppId());
		JSONObject result = ApiClient.post("/auth/login/anonymous", param.toString());
		LoginInfo loginInfo = new LoginInfo();
		loginInfo.parse(result);
		// The login is stored before returning, so the listener and every later ApiClient call
		// already see the new token. SessionManager must have been created first.
		SessionManager.getInstance().setLoginInfo(loginInfo);
		return result;
	}
}
