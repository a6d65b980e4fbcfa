/*
 * Writes the bitmap at JPEG quality 100 to a new temporary file in the JVM's temp directory and
 * returns the file's absolute path.
 */
package co.renrevik.android.personal.service;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Saves a photo the camera handed back as a JPEG file; the result is {"path": file}.
 */
public class SaveBitmapTask extends ServiceTask {

	private final Bitmap bitmap;

	public SaveBitmapTask(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	protected JSONObject loadRemote() throws Exception {
		File file = File.createTempFile("photo-", ".jpg");
		// The stream is closed before the path is returned, so the file is complete when the
		// listener reads it. The file is not deleted here.
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return new JSONObject().put("path", file.getAbsolutePath());
	}
}
