/*
 * PUTs one report image as base64 text to a path made of the report id and the image index.
 */
package co.renrevik.android.personal.service;

import android.util.Base64;

import org.json.JSONObject;

import co.renrevik.android.personal.network.ApiClient;

/**
 * Uploads one photo of a report, base64 encoded, under the report's id and the photo's index.
 */
public class UploadImageTask extends ServiceTask {

	private final byte[] image;

	private final String reportId;

	/**
	 * Defaults to 0. Set it before the task runs, because the path is built only in loadRemote.
	 */
	private int imageIndex;

	public UploadImageTask(byte[] image, String reportId) {
		this.image = image;
		this.reportId = reportId;
	}

	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}

	public int getImageIndex() {
		return imageIndex;
	}

	@Override
	protected JSONObject loadRemote() throws Exception {
		// Base64.DEFAULT wraps long output with line breaks.
		return ApiClient.put("/report/" + reportId + "/image/" + imageIndex,
				Base64.encodeToString(image, Base64.DEFAULT));
	}
}
