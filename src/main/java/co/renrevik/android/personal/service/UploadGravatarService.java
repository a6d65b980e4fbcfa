/*
 * Uploads a new avatar for the signed-in user. The raw image bytes are Base64-encoded and sent
 * with PUT to /user/{id}/gravatar, and the server reply goes to the listener through
 * ServiceTask.run.
 */
package co.renrevik.android.personal.service;

import android.util.Base64;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.network.ApiClient;

public class UploadGravatarService extends ServiceTask {
	private String gravatarPath;
	private byte[] avatarBytes;

	public UploadGravatarService(byte[] avatarBytes) {
		this.avatarBytes = avatarBytes;
		// The user id is fixed when the task is built.
		gravatarPath = "/user/" + SessionManager.getInstance().getUserId()
				+ "/gravatar";
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		// Base64.DEFAULT wraps lines every 76 characters, so the body is multi-line text.
		return ApiClient.put(gravatarPath, Base64.encodeToString(avatarBytes, Base64.DEFAULT));
	}

}
