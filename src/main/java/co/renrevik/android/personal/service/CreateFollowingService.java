/*
 * Follows an organization by posting the serialized OrgRequest to the user-following organization
 * endpoint. ServiceTask.run calls loadRemote on a worker and passes the reply to the listener, or
 * the failure to onError.
 */
package co.renrevik.android.personal.service;

import android.util.Log;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.model.OrgRequest;
import co.renrevik.android.personal.network.ApiClient;

public class CreateFollowingService extends ServiceTask {
	private OrgRequest following;

	public CreateFollowingService(OrgRequest following) {
		this.following = following;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		Log.d("ZXW", "CreateFollowingService Thread");
		// A null request object throws here, and run wraps that as a ServerException.
		return ApiClient
				.post("/userfollowing/organization", following.toJson());
	}

}
