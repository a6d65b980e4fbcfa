/*
 * Loads the organizations the user follows and keeps push tags in line with them. run first reads
 * a cached list stored under a per-user key and updates tags from it with the cached flag true. It
 * then fetches up to 10000 entries in one page and updates tags again with the flag false. This
 * class never writes the cache entry that loadCachedJson reads.
 */
package co.renrevik.android.personal.service;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.network.HttpClient;

public class OrganizationFollowingService extends ServiceTask {

	private String followingPath;
	private String cachePath;
	private JSONObject following;

	public OrganizationFollowingService() {
		followingPath = "/userfollowing/organization" + "?page=0&size=10000";
		// The user id is appended straight to the base path with no separator, so user id 42 gives
		// /userfollowing/organization42. It is read once here, so the key keeps the id that was
		// current when the task was built.
		cachePath = buildFollowingPath(SessionManager.getInstance().getUserId());
	}

	/**
	 * Joins the base path and the given text with nothing between them, so callers supply any ? or
	 * / themselves.
	 */
	public static String buildFollowingPath(String params) {
		return "/userfollowing/organization" + params;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		following = ApiClient.get(followingPath);

		if (following != null) {
			// update tags
			PushTagManager.getInstance().updateOrganizations(following, false);
		}

		// May be null, and run then sends no second result.
		return following;
	}

	protected boolean useCache() {
		return true;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		String followingJsonString = HttpClient.getInstance().getCache(
				cachePath, true);
		if (followingJsonString != null) {
			following = (JSONObject) new JSONTokener(followingJsonString)
					.nextValue();

			if (following != null) {
				// update tags
				PushTagManager.getInstance().updateOrganizations(following, true);

				return following;
			}
		}
		return null;
	}
}
