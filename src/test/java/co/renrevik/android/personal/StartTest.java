/*
 * Checks that the app runs under MyApplication and that the welcome screen hides its Log in and
 * Browse buttons at first, then shows them after one second of main-looper time.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.renrevik.android.personal.ui.MyApplication;
import co.renrevik.android.personal.ui.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAtWelcomeAndOffersLoginAndBrowse() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View buttons = activity.findViewById(R.id.ll_btn_area);
        assertEquals(View.GONE, buttons.getVisibility());

        // Advances the main looper's clock by one second, running what was posted for that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals("Log in", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("Browse", ((Button) activity.findViewById(R.id.btn_look_through)).getText().toString());
    }
}
