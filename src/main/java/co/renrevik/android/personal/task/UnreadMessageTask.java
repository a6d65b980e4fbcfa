/*
 * Same request as BusinessMessageTask plus a created_after filter in the query. Being an int, the
 * time cannot exceed Integer.MAX_VALUE seconds.
 */
package co.renrevik.android.personal.task;

import org.json.JSONObject;

import co.renrevik.android.personal.network.ApiClient;

/**
 * An organization's messages created after the given time (seconds since 1970).
 */
public class UnreadMessageTask extends BusinessMessageTask {

	private final int createdAfter;

	public UnreadMessageTask(String orgId, int createdAfter) {
		super(orgId);
		this.createdAfter = createdAfter;
	}

	@Override
	protected JSONObject loadRemote() throws Exception {
		return ApiClient.get("/organization/" + orgId + "/messages?created_after=" + createdAfter);
	}
}
