/*
 * Handles the call button of the hotline dialog built by PhoneCallClickListener. It opens the
 * dialer with the number prefilled, reaching the activity through the parent listener.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements DialogInterface.OnClickListener {

    final PhoneCallClickListener parentListener;

    final String phone;

    DialPhoneClickListener(PhoneCallClickListener parent, String phone) {
        this.parentListener = parent;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // ACTION_DIAL is started only when some app resolves it, so a device without a dialer does
        // nothing instead of failing.
        if (intent.resolveActivity(parentListener.activity.getPackageManager()) != null) {
            parentListener.activity.startActivity(intent);
        }
    }
}
