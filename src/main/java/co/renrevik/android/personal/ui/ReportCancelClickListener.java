/*
 * Closes the report popup on a tap by dismissing the popup window and clearing any animation left
 * on its content view.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

class ReportCancelClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportCancelClickListener(final ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.popupContent.clearAnimation();
    }
}
