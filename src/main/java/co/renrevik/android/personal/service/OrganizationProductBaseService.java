/*
 * Lists the product bases of one organization, using cache then network. run passes any cached
 * copy to the listener first, then requests /organization/{id}/productbase, stores the reply under
 * that same path and passes it on again. The path is built once in the constructor, so the cache
 * key and the request always match.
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

public class OrganizationProductBaseService extends ServiceTask {

	private String productBasePath;
	private JSONObject productBases;

	private String organizationId;

	public OrganizationProductBaseService(String organizationId) {
		this.organizationId = organizationId;

		// For organization id 5 this gives /organization/5/productbase, which serves as both the
		// URL and the cache key.
		productBasePath = "/organization/" + this.organizationId + "/productbase";
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {

		productBases = ApiClient.get(productBasePath);

		// Stored under the request path with the same flag that loadCachedJson reads with, so the
		// next task for this organization finds the reply.
		HttpClient.getInstance().putCache(productBasePath, productBases, true);

		return productBases;
	}

	protected boolean useCache() {
		return true;
	}

	@Override
	protected JSONObject loadCachedJson() throws JSONException {
		String productBasesJsonString = HttpClient.getInstance().getCache(
				productBasePath, true);
		if (productBasesJsonString != null) {
			productBases = (JSONObject) new JSONTokener(
					productBasesJsonString).nextValue();
			if (productBases != null) {

				return productBases;
			}
		}
		// A missing cache entry returns null, so run skips the cached callback and only the remote
		// result arrives.
		return null;
	}
}
