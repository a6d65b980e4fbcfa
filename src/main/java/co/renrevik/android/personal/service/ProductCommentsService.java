/*
 * Posts one review, serialized by ProductReview.toJson, to /productcomments and passes the server
 * reply to the listener through ServiceTask.run. Nothing is cached.
 */
package co.renrevik.android.personal.service;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.model.ProductReview;
import co.renrevik.android.personal.network.ApiClient;

public class ProductCommentsService extends ServiceTask {
	private ProductReview comment;

	public ProductCommentsService(ProductReview comment) {
		this.comment = comment;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		return ApiClient.post("/productcomments", comment.toJson());
	}

}
