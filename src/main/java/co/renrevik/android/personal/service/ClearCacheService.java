/*
 * Clears the HTTP response cache on a worker and reports success to the listener through
 * ServiceTask.run, with no network request.
 */
package co.renrevik.android.personal.service;

import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.network.HttpClient;

public class ClearCacheService extends ServiceTask {

	@Override
	protected JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception {
		HttpClient.getInstance().clearCache(0L);
		
		JSONObject result = new JSONObject();
		// Reached only if clearCache returned without throwing, because any exception goes to
		// onError, so success is true whenever a result is sent.
		result.put("success", true);
		
		return result;
	}

}
