/*
 * Dialog button handler that opens the dialer with the given number prefilled. ACTION_DIAL does
 * not place the call, so the user still confirms it in the dialer.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ProductDialClickListener implements DialogInterface.OnClickListener {

    final ProductDetailActivity activity;

    final String phone;

    ProductDialClickListener(final ProductDetailActivity activity, final String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // The dialer is started only when some app resolves the intent; otherwise the tap does
        // nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
