/*
 * GETs every message of one organization. orgId is protected so that subclasses can build narrower
 * paths for the same organization.
 */
package co.renrevik.android.personal.task;

import org.json.JSONObject;

import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.service.ServiceTask;

/**
 * All of an organization's messages: {"array": [message, ...]}.
 */
public class BusinessMessageTask extends ServiceTask {

	protected final String orgId;

	public BusinessMessageTask(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgId() {
		return orgId;
	}

	@Override
	protected JSONObject loadRemote() throws Exception {
		return ApiClient.get("/organization/" + orgId + "/messages");
	}
}
