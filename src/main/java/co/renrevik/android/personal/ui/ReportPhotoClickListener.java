/*
 * Gallery counterpart of the camera button: it starts a content picker and then closes the popup
 * in the same way.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.view.View;

/**
 * The popup's gallery button: picks a photo, which returns under request 147.
 */
class ReportPhotoClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportPhotoClickListener(final ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Whatever handles the activity result must test for this same request code.
        activity.startActivityForResult(intent, 147);
        activity.popupWindow.dismiss();
        activity.popupContent.clearAnimation();
    }
}
