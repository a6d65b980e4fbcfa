/*
 * Opens the link chosen in a dialog list in WebViewActivity, passing it as the URL extra.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

class ImageLinkClickListener implements DialogInterface.OnClickListener {

    final ProductDetailActivity activity;

    final List<String> links;

    ImageLinkClickListener(final ProductDetailActivity activity, final List<String> links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's which value indexes links, so the list must be in the same order as the
        // entries shown. A null or empty list makes the tap do nothing.
        if (links != null && links.size() > 0) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("URL", links.get(which));
            activity.startActivity(intent);
        }
    }
}
