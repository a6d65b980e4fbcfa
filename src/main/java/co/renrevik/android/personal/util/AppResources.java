/*
 * Static holder for a Resources object, filled by init.
 */
package co.renrevik.android.personal.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application's resources for code that has no context of its own.
 */
public class AppResources {

    private static Resources resources;

    public static void init(Context context) {
        // The application context's resources are kept, not an activity's, so the static field
        // does not hold on to a screen after it closes.
        resources = context.getApplicationContext().getResources();
    }
}
