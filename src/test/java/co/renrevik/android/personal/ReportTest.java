/*
 * Robolectric tests for the report form: choosing a product through the product list, attaching
 * photos through the grid and its popup, sending a full report, refusing one without a product,
 * and removing a photo. Attached photos live in the ImageCache singleton. The grid reads that
 * cache to place its add cell, and the cache is emptied after every test so counts start from
 * zero. The helpers build the form with optional product extras, write solid-colour PNG files and
 * feed them back as picker results.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.ui.OrgNameListActivity;
import co.renrevik.android.personal.ui.ReportActivity;
import co.renrevik.android.personal.util.ImageCache;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {

    @Rule
    public ApiServer server = new ApiServer();

    @Before
    public void logIn() {
        ApiServer.logIn("13800000001");
    }

    @After
    public void emptyTheCache() {
        // The cache is a singleton, so without this the photos of one test would show up in the
        // next.
        ImageCache.getInstance().clearImages();
    }

    private static ReportActivity report(String productBaseId, String productBaseName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("productBaseId", productBaseId).putExtra("productBaseName", productBaseName);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    private static Uri photo(String name, int color) throws Exception {
        // Each photo is a 64 by 48 PNG of one colour, written to the app's cache directory and
        // returned as a file URI.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the grid's add cell, the popup's gallery button, and hands back the photo. */
    private static void pickPhoto(ReportActivity activity, Uri photo) {
        GridView grid = activity.findViewById(R.id.noScrollgridview);
        // The add cell sits after the photos, so its position equals the number of photos held: 0
        // for the first pick and 1 for the second.
        int addCell = ImageCache.getInstance().getImageCount();
        grid.performItemClick(null, addCell, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Picking also leaves the picker in the plain started-activity queue, and taking it off
        // keeps later checks from seeing it.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void choosingAProductReturnsItToTheForm() {
        ReportActivity form = report(null, null);
        form.findViewById(R.id.rl_action_report).performClick();
        // Tapping the product row starts the chooser for result, and its intent is reused to build
        // the chooser screen itself.
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        OrgNameListActivity list = Robolectric.buildActivity(OrgNameListActivity.class, choose).setup().get();
        ListView rows = list.findViewById(R.id.pinnedListView);
        // The adapter may still be null when the wait starts, so it is checked before its count of
        // seven rows.
        Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);

        rows.performItemClick(null, 4, 0);
        assertEquals(222, shadowOf(list).getResultCode());
        // Feeding the chooser's result intent back with code 222 is what fills the form's product
        // label.
        shadowOf(form).receiveResult(choose, 222, shadowOf(list).getResultIntent());
        assertEquals("Harbor Red 2019", ((TextView) form.findViewById(R.id.tv_choose_product)).getText().toString());
        assertEquals("pb3", shadowOf(list).getResultIntent().getStringExtra("productBaseId"));
    }

    @Test
    public void aReportWithTwoPhotosReachesTheServerAndCloses() throws Exception {
        ReportActivity form = report("pb1", "Whole Milk 1L");
        pickPhoto(form, photo("a.png", Color.RED));
        pickPhoto(form, photo("b.png", Color.BLUE));
        // Two photos plus the add cell make three grid cells.
        assertEquals(3, ((GridView) form.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        type(form, R.id.et_mall_name, "Corner shop");
        type(form, R.id.et_mall_position, "2 Market Street");
        type(form, R.id.et_report_detail, "Wrong seal on the cap");

        form.findViewById(R.id.btn_confirm_report).performClick();
        Ui.waitFor(form::isFinishing);

        assertEquals(form.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        JSONObject stored = ApiClient.get("/report/r1");
        assertEquals("pb1", stored.getString("product_base_id"));
        assertEquals("Corner shop", stored.getString("store_name"));
        // The server records two images for the report, matching the two picked.
        assertEquals(2, stored.getInt("image_count"));
    }

    @Test
    public void aReportWithoutProductShowsItsToastAndSendsNothing() {
        ReportActivity form = report(null, null);
        type(form, R.id.et_mall_name, "Corner shop");
        form.findViewById(R.id.btn_confirm_report).performClick();
        // Idling runs any posted work, so a dialog would have appeared by now if the form had gone
        // past its check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(form.getString(R.string.please_choose_report_product), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingAPhotoRemovesItFromTheCache() throws Exception {
        ReportActivity form = report("pb1", "Whole Milk 1L");
        pickPhoto(form, photo("a.png", Color.RED));
        assertEquals(1, ImageCache.getInstance().getImageCount());

        ((GridView) form.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // Position 0 holds the only photo, so tapping it empties the cache.
        assertEquals(0, ImageCache.getInstance().getImageCount());
    }
}
