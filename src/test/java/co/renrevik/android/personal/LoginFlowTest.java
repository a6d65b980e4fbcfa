/*
 * Drives the welcome, login, main and logout screens through Robolectric against the local API
 * server. It clicks real views and reads the results from shadows, toasts and the session
 * singleton. The helpers chain the screens: welcome builds the splash and idles for a second,
 * login clicks its button and builds the activity from the intent that click started, and main
 * does the same for MainActivity. issuedCode reads the code the app logged under the SmsCode tag.
 * Ui.waitFor is used wherever the outcome arrives later than a plain idle would show.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import co.renrevik.android.personal.fragment.ProfileFragment;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.LoginInfo;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.ui.LoginActivity;
import co.renrevik.android.personal.ui.MainActivity;
import co.renrevik.android.personal.ui.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Rule
    public ApiServer server = new ApiServer();

    private WelcomeActivity welcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One second of looper time lets the splash's delayed work run before its buttons are
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private LoginActivity login(WelcomeActivity welcome) {
        welcome.findViewById(R.id.btn_login).performClick();
        // The click only records the intent; building an activity from it is what brings up the
        // login screen.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String issuedCode(String phone) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SmsCode");
        // Takes the most recent entry, so earlier codes do not interfere, and checks that it
        // belongs to this phone.
        String line = logs.get(logs.size() - 1).msg;
        assertTrue(line.startsWith("code for " + phone + ": "));
        // The code is the text after the last space, so a line of the form "code for P: C" gives
        // C.
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    private MainActivity main(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void phoneLoginLandsInMainWithTheSessionStored() {
        WelcomeActivity welcome = welcome();
        LoginActivity login = login(welcome);
        type(login, R.id.et_phone_number, "13911112222");
        login.findViewById(R.id.btn_get_verify_code).performClick();
        // Runs the work the click queued on the main thread, so the log line exists before
        // issuedCode reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Login stays disabled until a code has been typed.
        assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
        type(login, R.id.et_verify_code, issuedCode("13911112222"));
        assertTrue(login.findViewById(R.id.btn_user_login).isEnabled());

        login.findViewById(R.id.btn_user_login).performClick();
        // The login finishes asynchronously; the activity finishing marks its end.
        Ui.waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13911112222", SessionManager.getInstance().getLoginInfo().getUser().getPhone());
        // Reloading from storage shows the session was saved, not only held in memory.
        SessionManager.getInstance().load();
        assertTrue(SessionManager.getInstance().getLoginInfo().isLoggedIn());
        // Hands the login result back to the welcome screen, which responds by starting main and
        // finishing itself.
        shadowOf(welcome).receiveResult(shadowOf(welcome).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        MainActivity main = main(welcome);
        assertTrue(welcome.isFinishing());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof co.renrevik.android.personal.fragment.ScanFragment);
    }

    @Test
    public void aShortPhoneIsRejectedWithItsToast() {
        LoginActivity login = login(welcome());
        // Ten digits, one short, so the app rejects the number locally: the button stays enabled
        // and no code is logged.
        type(login, R.id.et_phone_number, "1391111222");
        login.findViewById(R.id.btn_get_verify_code).performClick();

        assertEquals(login.getString(R.string.error_invalid_phone_number), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_get_verify_code).isEnabled());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SmsCode")) {
            assertFalse(item.msg.startsWith("code for"));
        }
    }

    @Test
    public void aWrongSmsCodeShowsItsToastAndSendsNoLogin() {
        LoginActivity login = login(welcome());
        type(login, R.id.et_phone_number, "13911113333");
        login.findViewById(R.id.btn_get_verify_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks a six-digit code that always differs from the one issued.
        String wrong = issuedCode("13911113333").equals("000000") ? "111111" : "000000";
        type(login, R.id.et_verify_code, wrong);
        login.findViewById(R.id.btn_user_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.error_invalid_sms_code), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(SessionManager.getInstance().getLoginInfo().isLoggedIn());
    }

    @Test
    public void aSignedInUserGoesToMainAfterTheSplashUnlessTheyLeftIt() {
        // Logging in before the splash is built sends the splash on toward main.
        ApiServer.logIn("13800000001");
        WelcomeActivity left = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Finishing this splash right away must stop its pending switch to main.
        left.finish();
        WelcomeActivity stayed = welcome();

        // Started activities are recorded app-wide: only the splash that stayed opened main.
        main(stayed);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void browseLogsInAnonymouslyAndOpensMain() {
        WelcomeActivity welcome = welcome();
        welcome.findViewById(R.id.btn_look_through).performClick();
        // Browsing performs a guest login, which is done once the splash finishes.
        Ui.waitFor(welcome::isFinishing);

        assertTrue(SessionManager.getInstance().getLoginInfo().isLoggedIn());
        assertTrue(SessionManager.getInstance().getLoginInfo().isProfileIncomplete());
        main(welcome);
    }

    @Test
    public void logoutClearsTheSessionAndShowsWelcome() throws Exception {
        WelcomeActivity welcome = welcome();
        welcome.findViewById(R.id.btn_look_through).performClick();
        Ui.waitFor(welcome::isFinishing);
        // Follows a maker as the guest, so that after logout any leftover from this account would
        // show up in the next account's list.
        ApiClient.post("/userfollowing/organization", new JSONObject().put("org_id", "org1").toString());
        MainActivity main = main(welcome);
        // Waits until main's startup has loaded the followed maker into the push tags.
        Ui.waitFor(() -> PushTagManager.getInstance().hasOrganization("org1"));
        // rl_3 is the tab that brings up ProfileFragment, as the lookup below confirms.
        main.findViewById(R.id.rl_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment profile = (ProfileFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(main.getString(R.string.session_logout),
                ((android.widget.Button) profile.getView().findViewById(R.id.btn_logout)).getText().toString());

        profile.getView().findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Here the negative button is the one that confirms the logout.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SessionManager.getInstance().getLoginInfo().isLoggedIn());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The next account, following nothing, sees none of the last account's makers.
        ApiServer.logIn("13800000002");
        // Built without an intent, as at a fresh start, under the second account.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        next.findViewById(R.id.rl_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup list = next.findViewById(R.id.pull_refresh_list);
        // A count of 1 means there are no maker rows. With two makers, MessagesTest sees 3 rows,
        // the makers starting at index 1.
        assertEquals(1, ((android.widget.ListView) list.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void anUnknownTokenOfAGuestClearsTheSessionAndRestartsAtWelcome() throws Exception {
        LoginInfo stale = new LoginInfo();
        // A token the server does not know, on a user that has only an id, so main's first
        // authenticated request is rejected.
        stale.parse(new JSONObject("{\"access_token\":{\"token\":\"expired\"},\"user\":{\"id\":\"u9\"}}"));
        SessionManager.getInstance().setLoginInfo(stale);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main reacts to the rejected token by clearing the session and returning to welcome; the
        // wait ends when it finishes.
        Ui.waitFor(main::isFinishing);

        assertFalse(SessionManager.getInstance().getLoginInfo().isLoggedIn());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
    }
}
