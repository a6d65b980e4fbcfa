/*
 * Adds a product to the user's followed products by posting the serialized ProductScanRequest to
 * the user-following product endpoint. ServiceTask.run calls loadRemote on a worker and passes the
 * server's JSON to the listener, or the failure to onError.
 */
package co.renrevik.android.personal.service;

import android.util.Log;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.model.ProductScanRequest;
import co.renrevik.android.personal.network.ApiClient;

public class CreateCollectionService extends ServiceTask {
	private ProductScanRequest collection;

	public CreateCollectionService(ProductScanRequest collection) {
		this.collection = collection;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		Log.d("ZXW", "CreateCollectionService Thread");
		// A null request object throws a NullPointerException here, which run reports as a
		// ServerException.
		return ApiClient
				.post("/userfollowing/product", collection.toJson());
	}

}
