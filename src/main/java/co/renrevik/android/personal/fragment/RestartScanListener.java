/*
 * Calls e() on the object from e.a(), then b() and c() on the fragment's captureHandler, which
 * must be non-null.
 */
package co.renrevik.android.personal.fragment;

import android.content.DialogInterface;

class RestartScanListener implements DialogInterface.OnClickListener {
    final ScanFragment fragment;

    RestartScanListener(final ScanFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.mining.app.zxing.a.e.a().e();
        fragment.captureHandler.b();
        fragment.captureHandler.c();
    }
}
