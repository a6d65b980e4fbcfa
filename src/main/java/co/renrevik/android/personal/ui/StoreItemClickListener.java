/*
 * Opens the URL at the tapped index in WebViewActivity under the URL extra. The index comes from
 * dialog items built from the titles, so titles and URLs must line up one-to-one.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

class StoreItemClickListener implements DialogInterface.OnClickListener {
    final StoreListClickListener parent;
    final List stores;

    StoreItemClickListener(StoreListClickListener parent, List stores) {
        this.parent = parent;
        this.stores = stores;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty URL list makes the tap do nothing.
        if (stores != null && stores.size() > 0) {
            Intent intent = new Intent(parent.activity, WebViewActivity.class);
            intent.putExtra("URL", (String) stores.get(which));
            parent.activity.startActivity(intent);
        }
    }
}
