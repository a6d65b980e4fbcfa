package co.renrevik.android.personal.service;

import android.util.Log;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.model.StoreLocation;
import co.renrevik.android.personal.network.ApiClient;

/**
 * Posts one scan location to /scan. The input stays readable through getLocation, so a listener
 * can tell which scan a result belongs to.
 */
public class VerifyCodeService extends ServiceTask {

	private StoreLocation location;

	public VerifyCodeService(StoreLocation location) {
		this.location = location;
	}

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {

		JSONObject result = ApiClient.post("/scan", location.toJson());
		// A null result throws here, and run reports that as a ServerException.
		Log.e("VerifyCodeService", result.toString());
		return result;
	}

	public StoreLocation getLocation() {
		return location;
	}

}
