/*
 * Shows one image decoded from the file path in the image_path extra; the image_uri key is
 * declared for callers but not read here.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import co.renrevik.android.personal.R;

public class ReportImageActivity extends Activity {
	public static String EXTRA_IMAGE_URI = "image_uri";//传递的uri
	public static String EXTRA_IMAGE_PATH = "image_path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_image);
		ImageView imageView = (ImageView) findViewById(R.id.iv_report_image);
		Intent intent = getIntent();
		String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
		// decodeFile returns null for a missing or undecodable file, which leaves the view empty.
		imageView.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
