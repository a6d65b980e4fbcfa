/*
 * Posts the report's JSON to the report endpoint and returns the server's answer unchanged.
 */
package co.renrevik.android.personal.service;

import org.json.JSONObject;

import co.renrevik.android.personal.model.StoreReport;
import co.renrevik.android.personal.network.ApiClient;

/**
 * Sends a fake-goods report; the answer carries the report's id.
 */
public class ReportTask extends ServiceTask {

	private final StoreReport report;

	public ReportTask(StoreReport report) {
		this.report = report;
	}

	@Override
	protected JSONObject loadRemote() throws Exception {
		return ApiClient.post("/report", report.toJson());
	}
}
