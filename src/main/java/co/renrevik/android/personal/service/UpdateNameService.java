/*
 * Changes the signed-in user's name. It patches /user/{id} on the server, then sets the new name
 * on the session's user profile and stores the login info again so SessionManager holds the
 * change.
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

public class UpdateNameService extends ServiceTask {
	private String userPath;
	private String name;

	public UpdateNameService(String name) {
		this.name = name;
		// The user id is taken when the task is built, not when it runs.
		userPath = "/user/" + SessionManager.getInstance().getUserId();
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		JSONObject param = new JSONObject();
		param.put("name", name);
		JSONObject result = ApiClient.patch(userPath, param.toString());
		// Reached only after patch returns, because a failed request throws first and leaves the
		// local name unchanged.
		SessionManager.getInstance().getLoginInfo().getUser().setName(name);

		LoginInfo loginInfo = SessionManager.getInstance().getLoginInfo();
		// The profile was changed in place, and the same LoginInfo is passed back through
		// setLoginInfo so the session records the update.
		SessionManager.getInstance().setLoginInfo(loginInfo);

		return result;
	}

}
