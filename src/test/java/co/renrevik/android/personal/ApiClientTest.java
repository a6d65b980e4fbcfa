/*
 * Exercises ApiClient and the phone login service against the local server that the ApiServer rule
 * starts for each test. Recorder captures a ServiceTask's callbacks, so the login is run directly
 * through run and its outcome is checked once run returns. Each test clears or sets up the session
 * itself instead of relying on what an earlier test left.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.service.LoginPhoneService;
import co.renrevik.android.personal.service.ServiceTask;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** Keeps what a task reported. */
    static class Recorder implements ServiceTask.Listener {
        JSONObject result;
        BaseException error;

        @Override
        public void onResult(ServiceTask task, JSONObject json, boolean fromCache) {
            result = json;
        }

        @Override
        public void onError(ServiceTask task, BaseException e) {
            error = e;
        }
    }

    @Rule
    public ApiServer server = new ApiServer();

    @Test
    public void phoneLoginFillsTheSessionAndTheTokenIsSentAfterwards() throws Exception {
        // Starting logged out shows that both the session and the token come from this login
        // alone.
        SessionManager.getInstance().clearSession();
        LoginPhoneService login = new LoginPhoneService("13900000009");
        Recorder recorder = new Recorder();
        login.setListener(recorder);
        login.run();

        assertEquals(null, recorder.error);

        assertTrue(SessionManager.getInstance().getLoginInfo().isLoggedIn());
        assertEquals("13900000009", SessionManager.getInstance().getLoginInfo().getUser().getPhone());
        // This request succeeds only if the token stored by the login goes out with it. The new
        // account follows no organizations, so the array is empty.
        JSONObject following = ApiClient.get("/userfollowing/organization");
        assertEquals(0, following.getJSONArray("array").length());
    }

    @Test
    public void aCallWithoutTokenIsLoginRequired() throws Exception {
        SessionManager.getInstance().clearSession();
        try {
            // With no session there is no token, so the client throws LoginRequiredException
            // instead of returning JSON.
            ApiClient.get("/organization");
            fail();
        } catch (LoginRequiredException e) {
            assertTrue(e.getLoginRequired());
        }
    }

    @Test
    public void aWrongFieldIsAnApiError() throws Exception {
        try {
            // A 3-digit phone makes the server reject the field, and its validation text arrives
            // as the exception message.
            ApiClient.post("/auth/login/phone", new JSONObject().put("phone", "123").toString());
            fail();
        } catch (ApiErrorException e) {
            assertEquals("phone must have 11 digits", e.getMessage());
        }
    }
}
