/*
 * On click, hands the web view and the activity's current share URL, thumbnail, title and subtitle
 * to the static creditsListener of CreditMallActivity.
 */
package co.renrevik.android.personal.ui;

import android.view.View;

class CreditShareClickListener implements View.OnClickListener {
    final CreditMallActivity activity;

    CreditShareClickListener(CreditMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CreditMallActivity.creditsListener.onShareClick(activity.webView, activity.shareUrl,
                activity.shareThumbnail, activity.shareTitle,
                activity.shareSubtitle);
    }
}
