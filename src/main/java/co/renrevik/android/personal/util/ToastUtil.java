/*
 * Shows toasts from a string resource or plain text. With a boolean, true means LENGTH_SHORT and
 * false means LENGTH_LONG. The int overload passes its duration straight to Toast.
 */
package co.renrevik.android.personal.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * duration should be Toast.LENGTH_SHORT or LENGTH_LONG, since the value is passed through
     * unchanged.
     */
    public static void showToast(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }

    public static void showToast(Context context, int messageId, boolean shortDuration) {
        Toast.makeText(context, messageId, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message, boolean shortDuration) {
        Toast.makeText(context, message, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
