/*
 * Screen built entirely in code, with no layout resource and no annotated fields; page-load and
 * progress callbacks go to WebPageClient and WebProgressClient.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import co.renrevik.android.personal.manager.PushTagManager;

/**
 * Shows the page given as the "URL" extra, or a pushed message's HTML_DATA; opening a message
 * (ORG_ID and MSG_ID) marks it read.
 */
public class WebViewActivity extends BaseActivity {

    ProgressBar progressBar;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        webView = new WebView(this);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the web view all the space left below the progress bar.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));

        String url = getIntent().getStringExtra("URL");
        // A URL extra wins; the HTML path and the read-marking run only when it is absent.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            // String.valueOf turns a missing HTML_DATA into the text null instead of passing a
            // null argument.
            webView.loadDataWithBaseURL(null, String.valueOf(getIntent().getStringExtra("HTML_DATA")), "text/html", "UTF-8", null);
            String orgId = getIntent().getStringExtra("ORG_ID");
            // Skipped when there is no ORG_ID, so plain HTML pages change no message state; MSG_ID
            // may still be null when ORG_ID is set.
            if (orgId != null && PushTagManager.getInstance() != null) {
                PushTagManager.getInstance().updateOrganizationData(orgId, getIntent().getStringExtra("MSG_ID"));
            }
        }
    }
}
