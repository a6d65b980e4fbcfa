/*
 * Sends clicks on the load-image view to ScanFragment.openImagePicker, which starts a picker for
 * any image type.
 */
package co.renrevik.android.personal.fragment;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final ScanFragment fragment;

    GalleryClickListener(final ScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openImagePicker();
    }
}
