/*
 * Fetches the user's followed products, up to 500 in one page sorted descending, using cache then
 * network. ServiceTask.run first hands any cached copy to the listener with fromCache true. It
 * then fetches fresh data, stores it under the same path and delivers it again. The listener can
 * therefore get onResult twice in one run.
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

public class MyCollectionService extends ServiceTask {
	public static final String COLLECTION_PATH = "/userfollowing/product?page=0&size=500&sort=desc";

	private JSONObject collection;
	private String collectionPath;

	public MyCollectionService() {
		collectionPath = COLLECTION_PATH;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		Log.d("ZXW", "MyCollectionService Thread");
		// A failed request throws before putCache, so the older cached copy stays for the next
		// run.
		collection = ApiClient.get(collectionPath);
		HttpClient.getInstance().putCache(collectionPath, collection, true);
		return collection;
	}

	protected boolean useCache() {
		return true;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		String collectionJsonString = HttpClient.getInstance().getCache(
				collectionPath, true);
		if (collectionJsonString != null) {
			// A cached string whose top value is not a JSON object throws ClassCastException here.
			// run turns that into a ServerException and never reaches the remote fetch.
			collection = (JSONObject) new JSONTokener(collectionJsonString)
					.nextValue();
			if (collection != null) {
				return collection;
			}
		}
		return null;
	}
}
