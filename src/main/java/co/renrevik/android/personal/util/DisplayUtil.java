/*
 * Screen measurement helpers: status bar height, dp to pixel conversion, and screen size in
 * pixels. Each lookup returns 0 for any value it cannot read.
 */
package co.renrevik.android.personal.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DisplayUtil {
    private static int cachedStatusBarHeight = -1;
    private static int cachedScreenValue = -1;

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels for this context. If the class or field can't be read, the error is printed and
     * 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the internal status_bar_height dimension id via reflection
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((dpValue * displayMetrics.density) + 0.5f);
    }

    /**
     * Returns {width, height} in pixels from the default display. If the lookup fails it stays {0,
     * 0}.
     */
    public static int[] getScreenSize(Activity context) {
        int[] screenSize = new int[] {0, 0};

        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            screenSize[0] = displaymetrics.widthPixels;
            screenSize[1] = displaymetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  screenSize;
    }
}
