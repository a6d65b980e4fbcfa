/*
 * Sends a DELETE for one product base id to the user-following product endpoint. ServiceTask.run
 * calls loadRemote on a worker and hands the server's JSON to the listener. The optional
 * collection row id plays no part in the request, so a listener can read it back through
 * getCollectionId to learn which list row asked.
 */
package co.renrevik.android.personal.service;

import android.util.Log;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.network.ApiClient;

public class CancelCollectionService extends ServiceTask {
	private String productBaseId;
	/**
	 * -1 means the one-argument constructor was used and no row was given.
	 */
	private int collectionId = -1;

	public CancelCollectionService(String productBaseId) {
		this.productBaseId = productBaseId;
	}

	/**
	 * collectionId is the product's row in the collection list that asks for the cancel.
	 */
	public CancelCollectionService(String productBaseId, int collectionId) {
		this.productBaseId = productBaseId;
		this.collectionId = collectionId;
	}

	public int getCollectionId() {
		return collectionId;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		Log.d("ZXW", "CancelCollectionService Thread");
		// The id goes into the query string exactly as passed, and the body is empty.
		return ApiClient.delete("/userfollowing/product?product_base_id="+productBaseId, "");
	}

}
