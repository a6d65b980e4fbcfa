/*
 * Changes the signed-in user's phone number. It patches /user/{id} on the server, then sets the
 * number on the session's user profile and stores the login info again in SessionManager.
 */
package co.renrevik.android.personal.service;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.LoginInfo;
import co.renrevik.android.personal.model.UserProfile;
import co.renrevik.android.personal.network.ApiClient;

public class UpdatePhoneService extends ServiceTask {
	private String userPath;
	private String phone;

	public UpdatePhoneService(String phone) {
		this.phone = phone;
		// The user id is taken when the task is built, not when it runs.
		userPath = "/user/" + SessionManager.getInstance().getUserId();
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		JSONObject param = new JSONObject();
		param.put("phone", phone);
		// The session objects are read before the request but changed only after it, so a failed
		// patch leaves the stored phone as it was.
		LoginInfo loginInfo = SessionManager.getInstance().getLoginInfo();
		UserProfile userProfile = loginInfo.getUser();

		JSONObject result = ApiClient.patch(userPath, param.toString());

		userProfile.setPhone(phone);
		// The profile was changed in place, and the same LoginInfo goes back through setLoginInfo
		// so the session records it.
		SessionManager.getInstance().setLoginInfo(loginInfo);

		return result;
	}

}
