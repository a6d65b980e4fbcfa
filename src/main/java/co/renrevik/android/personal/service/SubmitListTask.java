/*
 * Serializes the followed organizations as {"array": [...]} and writes them to the local cache
 * under the current user's following path, in the user's slot. Nothing is sent to a server.
 */
package co.renrevik.android.personal.service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.Organization;
import co.renrevik.android.personal.network.HttpClient;

/**
 * Keeps the followed organizations where OrganizationFollowingService reads its cached copy.
 */
public class SubmitListTask extends ServiceTask implements ServiceTask.Listener {

	private final List<Organization> organizations;

	public SubmitListTask(List<Organization> organizations) {
		// Copied, so changes the caller makes to its list after submitting do not alter what is
		// written.
		this.organizations = new ArrayList<Organization>(organizations);
		// The task listens to itself with empty callbacks, so the result and any error are
		// dropped.
		setListener(this);
	}

	@Override
	protected JSONObject loadRemote() throws Exception {
		JSONArray array = new JSONArray();
		for (Organization organization : organizations) {
			array.put(organization.toJsonObject());
		}
		JSONObject list = new JSONObject().put("array", array);
		HttpClient.getInstance().putCache(
				OrganizationFollowingService.buildFollowingPath(SessionManager.getInstance().getUserId()), list, true);
		// There is no answer to pass on; the cache write is the whole effect.
		return null;
	}

	@Override
	public void onResult(ServiceTask task, JSONObject json, boolean fromCache) {
	}

	@Override
	public void onError(ServiceTask task, BaseException error) {
	}
}
