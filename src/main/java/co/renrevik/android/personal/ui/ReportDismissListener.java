/*
 * Dismisses the report popup and clears its content animation, the same steps
 * ReportCancelClickListener takes.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

class ReportDismissListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportDismissListener(final ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.popupContent.clearAnimation();
    }
}
