/*
 * Base class for background jobs that deliver JSON to a Listener. register submits the task to
 * TaskExecutor, and run delivers an optional cached result and then, if fetchRemote allows, the
 * result of loadRemote, each only when non-null. Subclasses override useCache, loadCachedJson and
 * loadRemote. setListener must be called before run, which calls the listener directly.
 */
package co.renrevik.android.personal.service;

import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;

public abstract class ServiceTask implements Runnable {

	/**
	 * Both callbacks are called from inside run, on the thread running the task.
	 */
	public static interface Listener {
		void onResult(ServiceTask task, JSONObject json, boolean fromCache);

		void onError(ServiceTask task, BaseException error);
	}

	protected Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void register() {
		TaskExecutor.getInstance().submit(this);
	}

	public void unregister() {
		TaskExecutor.getInstance().cancel(this);
	}

	protected boolean useCache() {
		return false;
	}

	protected boolean fetchRemote() {
		return true;
	}

	protected JSONObject loadCachedJson() throws JSONException {
		return null;
	}

	protected abstract JSONObject loadRemote() throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException, Exception;

	@Override
	public void run() {
		try {
			// An exception from the cache read leaves the try block, so the remote fetch is
			// skipped and onError is called.
			if (this.useCache()) {
				JSONObject json = this.loadCachedJson();
				if (json != null) {
					this.listener.onResult(this, json, true); // cached = true;
				}
			}

			// Runs after any cached delivery, so a listener sees the cached result first and then
			// the fresh one.
			if (this.fetchRemote()) {
				JSONObject json = this.loadRemote();
				if (json != null) {
					this.listener.onResult(this, json, false); // cached = false;
				}
			}

		} catch (LoginRequiredException | ApiErrorException | ServerException
				| ParseException e) {
			this.listener.onError(this, e);

		} catch (Exception e) {
			// Any other exception, including JSONException and runtime errors from subclasses, is
			// wrapped as a ServerException that carries only its message.
			this.listener.onError(this, new ServerException(e.getMessage()));
		}
	}
}
