/*
 * Loads one organization's details by id, using cache then network. run delivers the cached copy
 * first if one exists, then fetches /organization/{id}, caches it under that same path and
 * delivers it again, so the listener may get two results.
 */
package co.renrevik.android.personal.service;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.network.HttpClient;

public class OrgInfoService extends ServiceTask {

	private String infoPath;
	private JSONObject info;

	public OrgInfoService(String orgId) {
		// The cache key is the request path, so each organization id has its own entry, and a null
		// id becomes the text null in the path.
		infoPath = "/organization/" + orgId;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		Log.d("ZXW", "OrgInfoService Thread");
		info = ApiClient.get(infoPath);
		// Written only after a successful get, because a failed request throws first and leaves
		// the previous entry.
		HttpClient.getInstance().putCache(infoPath, info, true);
		return info;
	}

	protected boolean useCache() {
		return true;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		String infoJsonString = HttpClient.getInstance().getCache(infoPath,
				true);
		if (infoJsonString != null) {
			info = (JSONObject) new JSONTokener(infoJsonString).nextValue();
			if (info != null) {
				return info;
			}
		}
		return null;
	}
}
