/*
 * Click handler for the report popup's camera button; it acts entirely through ReportActivity's
 * openCamera method and its popup fields.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

class ReportCameraClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportCameraClickListener(final ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The camera is opened first, then the popup closes and its animation is cleared.
        activity.openCamera();
        activity.popupWindow.dismiss();
        activity.popupContent.clearAnimation();
    }
}
