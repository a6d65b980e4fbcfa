/*
 * Forwards the checked state of the checkbox in ScanFragment's layout to the object from e.a():
 * b() when checked, c() when unchecked.
 */
package co.renrevik.android.personal.fragment;

import android.widget.CompoundButton;

class FlashToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ScanFragment fragment;

    FlashToggleListener(final ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            com.mining.app.zxing.a.e.a().b();
        } else {
            com.mining.app.zxing.a.e.a().c();
        }
    }
}
