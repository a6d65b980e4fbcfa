/*
 * Cancel listener for the scan result dialog. It makes the same calls as the restart path in the
 * order b(), e(), c(), and needs captureHandler non-null.
 */
package co.renrevik.android.personal.fragment;

import android.content.DialogInterface;

class ScanCancelListener implements DialogInterface.OnCancelListener {
    final ScanFragment fragment;

    ScanCancelListener(final ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.captureHandler.b();
        com.mining.app.zxing.a.e.a().e();
        fragment.captureHandler.c();
    }
}
