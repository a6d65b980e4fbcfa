/*
 * Front for CacheManager: cached server answers are read and written by path. Pushed messages are
 * stored per organization as one JSON object keyed by message id. A store reads, updates and
 * rewrites that object under the instance lock, so concurrent stores through this singleton do not
 * lose each other's messages.
 */
package co.renrevik.android.personal.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The services' cache of server answers and pushed messages, kept in CacheManager's files.
 */
public class HttpClient {

	private static final String MESSAGES_KEY = "/messages/";

	private static final HttpClient instance = new HttpClient();

	public static HttpClient getInstance() {
		return instance;
	}

	public String getCache(String path, boolean enableSlot) {
		return CacheManager.getInstance().get(path, enableSlot);
	}

	public void putCache(String path, JSONObject data, boolean enableSlot) {
		CacheManager.getInstance().put(path, data, enableSlot);
	}

	/**
	 * Deletes cached files older than expiredTime ms; 0 deletes them all.
	 */
	public void clearCache(long expiredTime) {
		CacheManager.getInstance().clearExpired(expiredTime);
	}

	/**
	 * Keeps one organization's pushed messages by message id, in the current user's slot.
	 */
	public synchronized void storeMessage(String orgId, String messageId, JSONObject message) throws JSONException {
		JSONObject messages = readMessages(orgId, true);
		// A repeated message id replaces the earlier copy instead of adding a second one.
		messages.put(messageId, message);
		putCache(MESSAGES_KEY + orgId, messages, true);
	}

	public synchronized List<String> getMessages(String orgId, boolean enableSlot) {
		JSONObject messages = readMessages(orgId, enableSlot);
		List<String> items = new ArrayList<String>();
		Iterator<String> keys = messages.keys();
		while (keys.hasNext()) {
			items.add(messages.opt(keys.next()).toString());
		}
		return items;
	}

	private JSONObject readMessages(String orgId, boolean enableSlot) {
		String stored = getCache(MESSAGES_KEY + orgId, enableSlot);
		try {
			// A missing or unreadable cache entry reads as no messages, so the next store
			// overwrites a corrupt entry.
			return stored == null ? new JSONObject() : new JSONObject(stored);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
