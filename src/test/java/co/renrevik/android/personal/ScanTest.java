/*
 * Robolectric tests of decoding a code from a picked image on the main screen's scan tab. Setup
 * builds MainActivity, fires the preview surface callbacks and waits for the scan fragment's
 * handler. pick then clicks the load-image button, plays the lifecycle a picker would cause on a
 * phone and returns a PNG with a QR code drawn by ZXing. The tests cover three outcomes: plain
 * text in a dialog with Copy, a scanner address opening the result screen with its key, and an
 * image without a code giving the failed toast.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import co.renrevik.android.personal.fragment.ScanFragment;
import co.renrevik.android.personal.ui.MainActivity;
import co.renrevik.android.personal.ui.ScanResultActivity;

/**
 * Native graphics make Bitmap pixels and PNG encoding real, so a drawn code survives into the file
 * the app decodes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    @Rule
    public ApiServer server = new ApiServer();

    /**
     * Kept so pick can pause, stop, restart and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openTheScanTabWithItsCamera() {
        ApiServer.logIn("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets the scan fragment attach before its surface callbacks are fired.
        shadowOf(Looper.getMainLooper()).idle();
        surface(true);
    }

    /** Creates or destroys the preview surface; once created, waits for the camera's handler. */
    private void surface(boolean created) {
        SurfaceView preview = main.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // No real surface exists under Robolectric, so every callback registered on the fake
        // holder is called directly.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
        if (created) {
            ScanFragment scan = (ScanFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
            // A non-null handler is the sign that the camera side has started for this surface.
            Ui.waitFor(() -> scan.getHandler() != null);
        }
    }

    private static Uri png(String name, String qrText) throws Exception {
        // A 300 by 300 white image; the QR matrix is requested at the same size, so each set cell
        // maps to one pixel, and null text leaves the image blank.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (qrText != null) {
            BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private void pick(Uri image) {
        main.findViewById(R.id.iv_load_image).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The same start also sits in the plain started-activity queue; popping it there keeps
        // later peeks from seeing the picker.
        shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker covers the main screen as on a phone; the result comes before a new surface.
        controller.pause();
        surface(false);
        // The surface is not created again here; a test that needs the camera afterwards calls
        // surface(true) itself.
        controller.stop().restart();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        controller.resume();
    }

    @Test
    public void aPlainTextCodeShowsTheDialogAndCopyPutsItOnTheClipboard() throws Exception {
        pick(png("text.png", "hello shopper"));
        // Waits until the latest dialog is an AlertDialog whose message view exists.
        Ui.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.tv_message) != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("hello shopper", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // The preview comes back before Copy is pressed, as it would after the picker closes on a
        // phone.
        surface(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello shopper", clipboard.getText().toString());
        // Copy also shows the copy_succeeded toast.
        assertEquals(main.getString(R.string.copy_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeWithTheScannerAddressOpensTheResultWithItsKey() throws Exception {
        // The code holds an address that ends in the key, and only the key NW-MILK-0001 is passed
        // on.
        pick(png("key.png", "http://m.scanner.example/NW-MILK-0001"));
        Ui.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();

        assertEquals(ScanResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("NW-MILK-0001", intent.getStringExtra("result"));
    }

    @Test
    public void anImageWithoutCodeShowsTheFailedToast() throws Exception {
        // Null text gives a plain white image with nothing to decode.
        pick(png("blank.png", null));
        String failed = main.getString(R.string.decoding_failed);
        Ui.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Null only because pick already removed the picker's start from this queue.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }
}
