/*
 * Forwards each page title the WebView reports to CreditMallActivity.onReceivedTitle, which
 * decides how to show it.
 */
package co.renrevik.android.personal.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditTitleClient extends WebChromeClient {
    final CreditMallActivity activity;

    CreditTitleClient(CreditMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.onReceivedTitle(view, title);
    }
}
