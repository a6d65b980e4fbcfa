/*
 * Logs in with a phone number. It posts the number to the phone login endpoint, parses the reply
 * into a LoginInfo and stores that in SessionManager, then returns the raw JSON for the listener.
 * The session is set on the worker thread before onResult runs.
 */
package co.renrevik.android.personal.service;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.LoginInfo;
import co.renrevik.android.personal.network.ApiClient;

public class LoginPhoneService extends ServiceTask {
	private String phone;

	public LoginPhoneService(String phone) {
		this.phone = phone;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		JSONObject param = new JSONObject();
		param.put("phone", phone);
		JSONObject result = ApiClient
				.post("/auth/login/phone", param.toString());
		LoginInfo loginInfo = new LoginInfo();
		// If parsing throws, setLoginInfo is never reached, so the session is left unchanged and
		// run reports the error.
		loginInfo.parse(result);
		SessionManager.getInstance().setLoginInfo(loginInfo);
		return result;
	}

}
