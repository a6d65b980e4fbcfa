/*
 * Robolectric tests for the profile screens: renaming, binding a new phone with its SMS code,
 * picking or shooting an avatar that goes through cropping and upload, and clearing the cache from
 * settings. Native graphics mode makes bitmaps really encode and decode, which the avatar tests
 * need to write and read image files. Results are checked both in the session kept by
 * SessionManager and on the test API server, which serverUser and avatar query directly.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.network.CacheManager;
import co.renrevik.android.personal.network.HttpClient;
import co.renrevik.android.personal.ui.EditUserActivity;
import co.renrevik.android.personal.ui.EditUserNameActivity;
import co.renrevik.android.personal.ui.EditUserPhoneActivity;
import co.renrevik.android.personal.ui.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Rule
    public ApiServer server = new ApiServer();

    @Before
    public void logIn() {
        ApiServer.logIn("13800000001");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The user the server keeps for this phone, as a login answers it. */
    private static JSONObject serverUser(String phone) throws Exception {
        // A phone login returns the stored user, so this reads the server's record of name, phone
        // and id for that number.
        return ApiClient.post("/auth/login/phone", new JSONObject().put("phone", phone).toString()).getJSONObject("user");
    }

    @Test
    public void aNewNameIsSavedAndABlankOneIsNotSent() throws Exception {
        EditUserNameActivity edit = Robolectric.buildActivity(EditUserNameActivity.class).setup().get();
        ViewGroup titleBar = edit.findViewById(R.id.title_bar);
        type(edit, R.id.et_text, "   ");
        // Child 2 of the title bar is the button that saves the name. A name made only of spaces
        // shows no dialog, so nothing is sent.
        titleBar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        type(edit, R.id.et_text, "Mei Lin");
        titleBar.getChildAt(2).performClick();
        // Finishing marks a successful save, after which the session and the server must both hold
        // the new name.
        Ui.waitFor(edit::isFinishing);

        assertEquals("Mei Lin", SessionManager.getInstance().getLoginInfo().getUser().getName());
        assertEquals("Mei Lin", serverUser("13800000001").getString("name"));
    }

    @Test
    public void aNewPhoneIsBoundWithItsCodeAndTheCurrentOneIsRefused() throws Exception {
        EditUserPhoneActivity edit = Robolectric.buildActivity(EditUserPhoneActivity.class).setup().get();
        type(edit, R.id.et_phone_number, "13800000001");
        edit.findViewById(R.id.btn_get_verify_code).performClick();
        // The number the logged-in user already has is refused with a toast.
        assertEquals(edit.getString(R.string.error_same_phone_number), ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_phone_number, "13955556666");
        edit.findViewById(R.id.btn_get_verify_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SmsCode");
        // The code is taken from the last message logged under the SmsCode tag, as its final
        // space-separated word.
        String line = logs.get(logs.size() - 1).msg;
        type(edit, R.id.et_verify_code, line.substring(line.lastIndexOf(' ') + 1));
        edit.findViewById(R.id.btn_bind_phone).performClick();
        Ui.waitFor(() -> "13955556666".equals(SessionManager.getInstance().getLoginInfo().getUser().getPhone()));

        // Logging in with the new number yields u1, so the new phone is bound to the same user.
        assertEquals("u1", serverUser("13955556666").getString("id"));
    }

    @Test
    public void aCroppedImageIsUploadedAsTheAvatar() throws Exception {
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        edit.findViewById(R.id.rl_user_avatar).performClick();
        // Item 1 of the avatar dialog starts a picker for result; item 0 is the camera, as the
        // next test shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picked = new File(edit.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked PNG comes back as a file URI, and the screen answers with a crop request,
        // which is read on the next line.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picked file is moved to the path the crop request named as its output, so the screen
        // finds an image there when the result returns.
        assertTrue(picked.renameTo(new File(output.getPath())));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload is not finished when the result is delivered, so the server's avatar is
        // polled until its first byte matches, and only then is the second byte checked.
        Ui.waitFor(() -> avatar()[0] == (byte) 0xFF);
        assertEquals((byte) 0xD8, avatar()[1]);
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesOnToCropping() {
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        edit.findViewById(R.id.rl_user_avatar).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(9162, capture.requestCode);
        // The camera returns only a thumbnail.
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        // The thumbnail is saved to a file and handed on to the next request, whose data URI
        // decodes to the same width of 4 pixels.
        Uri photo = shadowOf(edit).getNextStartedActivityForResult().intent.getData();
        assertEquals(4, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    /**
     * Opens the server's avatar for u1 and returns only its first two bytes. Any failure becomes
     * an unchecked exception, so the method fits inside a wait condition.
     */
    private static byte[] avatar() {
        try (InputStream in = new URL(ApiClient.getBaseUrl() + "/user/u1/gravatar").openStream()) {
            return new byte[] {(byte) in.read(), (byte) in.read()};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        // Caches a 5000-character string of x under /big, so the settings screen opens with a
        // nonzero size.
        HttpClient.getInstance().putCache("/big", new JSONObject().put("text", new String(new char[5000]).replace('\0', 'x')), true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_total_cache_size);
        assertEquals("4KB", size.getText().toString());

        settings.findViewById(R.id.rl_clear_cache).performClick();
        // The positive button confirms the clear. The success toast marks its end, after which
        // both the label and CacheManager must report zero.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> settings.getString(R.string.clear_cache_succeeded).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("0KB", size.getText().toString());
        assertEquals(0, CacheManager.getInstance().getCacheSize());
    }
}
