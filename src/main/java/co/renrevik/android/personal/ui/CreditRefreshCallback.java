/*
 * Receives a value from the WebView, casts it to String and passes it to refreshPoints, which only
 * writes a fixed error-level log line.
 */
package co.renrevik.android.personal.ui;

import android.util.Log;
import android.webkit.ValueCallback;

class CreditRefreshCallback implements ValueCallback {
    final CreditMallActivity activity;

    CreditRefreshCallback(CreditMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object value) {
        refreshPoints((String) value);
    }

    public void refreshPoints(String value) {
        Log.e("credits", "刷新积分");
    }
}
