/*
 * Loads the details of one product base, using cache then network. run delivers any cached copy
 * first, then fetches /productbase/{id}/details, stores the reply under that path and delivers it
 * again, so the listener may see two results for one run.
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

public class ProductBaseDetailService extends ServiceTask {
	private String detailPath;
	private JSONObject detail;

	public ProductBaseDetailService(String productBaseId) {
		// For id 7 this gives /productbase/7/details, which serves as both the request path and
		// the cache key.
		this.detailPath = "/productbase/" + productBaseId + "/details";
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		detail = ApiClient.get(detailPath);
		// Written only when get returns without throwing, so a failed request keeps the older
		// entry.
		HttpClient.getInstance().putCache(detailPath, detail, true);
		// Logs the whole reply body at debug level after it is cached.
		Log.d("ZXW", detail.toString());
		return detail;
	}

	protected boolean useCache() {
		return true;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		String detailJsonString = HttpClient.getInstance().getCache(detailPath,
				true);
		if (detailJsonString != null) {
			detail = (JSONObject) new JSONTokener(detailJsonString).nextValue();
			if (detail != null) {
				return detail;
			}
		}
		return null;
	}
}
