/*
 * Handles a tap on a scan result by opening WebViewActivity with the owner's url in the "URL"
 * extra, then dismissing the dialog; it reads the owner's package-private context and url.
 */
package co.renrevik.android.personal.dialog;

import android.content.Intent;
import android.view.View;

import co.renrevik.android.personal.ui.WebViewActivity;

class ScanResultClickListener implements View.OnClickListener{
	final ScanResultDialog owner;

	ScanResultClickListener(ScanResultDialog owner){this.owner = owner;}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, WebViewActivity.class);
		intent.putExtra("URL", owner.url);
		owner.context.startActivity(intent);
		owner.dismiss();
	}
}
