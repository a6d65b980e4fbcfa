/*
 * Handles a click by asking the credit mall activity to refresh. All of the work happens in
 * CreditMallActivity.refresh.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

class CreditRefreshClickListener implements View.OnClickListener {
    final CreditMallActivity activity;

    CreditRefreshClickListener(CreditMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh();
    }
}
