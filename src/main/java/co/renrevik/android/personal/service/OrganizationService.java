/*
 * Fetches the organization list from /organization on every run. Since useCache returns false, run
 * never calls loadCachedJson, and this class never writes the cache entry that method reads.
 */
package co.renrevik.android.personal.service;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.network.HttpClient;

public class OrganizationService extends ServiceTask {
	private JSONObject organization;

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		// The reply is kept in the field as well as returned, so the task holds its last result.
		organization = ApiClient.get("/organization");
		return organization;
	}

	protected boolean useCache() {
		// False makes run skip loadCachedJson entirely, so the listener gets at most one onResult,
		// always with fromCache false.
		return false;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		// Matches the path used by loadRemote, so a cached entry would line up with the live
		// request.
		final String ORGANIZATION_PATH = "/organization";
		String organizationJsonString = HttpClient.getInstance().getCache(
				ORGANIZATION_PATH, true);
		if (organizationJsonString != null) {
			organization = (JSONObject) new JSONTokener(
					organizationJsonString).nextValue();
			if (organization != null) {
				return organization;
			}
		}
		return null;
	}
}
