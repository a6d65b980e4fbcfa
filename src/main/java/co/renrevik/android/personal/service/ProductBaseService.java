/*
 * Loads one product base by id from the cache or the server. A task object makes at most one
 * network request. When the cache has an entry, loadCachedJson fills the field, so the following
 * loadRemote returns null without a request and the listener gets only the cached result. On a
 * cache miss the field stays null, and the request is made and its reply cached.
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

public class ProductBaseService extends ServiceTask {
	private String productBasePath;
	private JSONObject productBase;

	public ProductBaseService(String productBaseID) {
		productBasePath = "/productbase/" + productBaseID;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		Log.d("ZXW", "ProductBaseService Thread");
		// For a cache hit, run has just set productBase, so this branch returns null and run sends
		// no second onResult. For a miss the field is null and the code falls through to the
		// request.
		if (productBase != null) {

			Log.d("name", "no method()" + productBasePath);
			return null;
		}
		productBase = ApiClient.get(productBasePath);
		// Caching the reply here lets a later task for the same id answer from the cache and skip
		// the network.
		HttpClient.getInstance().putCache(productBasePath, productBase, true);
		return productBase;
	}

	protected boolean useCache() {
		return true;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		String productBaseJsonString = HttpClient.getInstance().getCache(
				productBasePath, true);
		if (productBaseJsonString != null) {
			// Assigning the field here also decides whether loadRemote will skip the request.
			productBase = (JSONObject) new JSONTokener(productBaseJsonString)
					.nextValue();
			if (productBase != null) {
				Log.d("name", "cacheMethod(): " + productBasePath
						+ productBase.toString());
				return productBase;
			}
		}
		return null;
	}
}
