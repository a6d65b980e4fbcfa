/*
 * Sends a DELETE with the organization id in the query and an empty body. The server's answer is
 * the task's result.
 */
package co.renrevik.android.personal.service;

import org.json.JSONObject;

import co.renrevik.android.personal.network.ApiClient;

/**
 * Unfollows an organization.
 */
public class OrgFollowingTask extends ServiceTask {

	private final String orgId;

	public OrgFollowingTask(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgId() {
		return orgId;
	}

	@Override
	protected JSONObject loadRemote() throws Exception {
		return ApiClient.delete("/userfollowing/organization?org_id=" + orgId, "");
	}
}
