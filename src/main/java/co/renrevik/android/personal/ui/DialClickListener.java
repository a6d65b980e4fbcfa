/*
 * Opens the dialer prefilled with the hotline when the call button is pressed. It reaches the
 * ScanResultActivity through the parent PhoneClickListener.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialClickListener implements DialogInterface.OnClickListener {
    final PhoneClickListener parent;
    final String phone;

    DialClickListener(PhoneClickListener parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // With no app to handle ACTION_DIAL, startActivity would throw, so the intent is sent only
        // when it resolves.
        if (intent.resolveActivity(parent.activity.getPackageManager()) != null) {
            parent.activity.startActivity(intent);
        }
    }
}
