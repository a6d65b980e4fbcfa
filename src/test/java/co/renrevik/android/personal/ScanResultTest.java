/*
 * Robolectric tests of the screen that opens after a code is scanned, driven by the key passed as
 * the "result" extra. A scan starts the validation screen with a verdict, records the scan in the
 * local scan_record table for a genuine key and fills a pager whose first page lists the product's
 * items. The tests wait on the content view, the started intent, the table count or log lines
 * before asserting. The first scan of a key in a test gives the genuine status; a repeat gives
 * another status, with the first scan's time and city.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import co.renrevik.android.personal.db.Database;
import co.renrevik.android.personal.manager.LocationManager;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.ui.ScanResultActivity;
import co.renrevik.android.personal.ui.ValidationResultActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    @Rule
    public ApiServer server = new ApiServer();

    @Before
    public void logIn() {
        ApiServer.logIn("13800000001");
        // The city set here is what a recorded scan stores; the repeat-scan test reads it back as
        // the first scan's position.
        LocationManager.getInstance().getCoordinate().setCity("杭州市");
    }

    private static ScanResultActivity scan(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("result", key);
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    private static ScanResultActivity shown(String key) {
        ScanResultActivity activity = scan(key);
        // The content view becomes shown once the scan's result has loaded.
        Ui.waitFor(() -> activity.findViewById(R.id.sv_content).isShown());
        return activity;
    }

    private static String text(ScanResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static long localScans() {
        // A fresh helper on each call, so each poll counts the table as it stands now.
        return DatabaseUtils.queryNumEntries(
                new Database.DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "scan_record");
    }

    @Test
    public void aFirstScanIsRealRecordedAndListsTheProductItems() {
        ScanResultActivity activity = shown("NW-MILK-0001");
        // Takes the verdict start that the result screen made by itself for this key.
        Intent verdict = shadowOf(activity).getNextStartedActivity();

        assertEquals(ValidationResultActivity.class.getName(), verdict.getComponent().getClassName());
        assertEquals("Real", verdict.getStringExtra("validation_result"));
        assertEquals("Whole Milk 1L", verdict.getStringExtra("productBaseName"));
        assertEquals("此产品为真品", text(activity, R.id.tv_scan_status));
        // The local record is written in the background, so its count is polled.
        Ui.waitFor(() -> localScans() == 1);
        ListView items = basicInfo(activity);
        assertEquals(2, items.getAdapter().getCount());
        TextView key = items.getAdapter().getView(0, null, items).findViewById(R.id.tv_key);
        assertEquals("Volume", key.getText().toString());
    }

    private static ListView basicInfo(ScanResultActivity activity) {
        // Pages are tagged "pager:" plus the pager's view id and the position; position 0 is the
        // basic info page.
        Fragment basic = activity.getFragmentManager().findFragmentByTag("pager:" + R.id.vp_scan_details + ":0");
        return basic.getView().findViewById(R.id.lv_scan_history);
    }

    @Test
    public void aSecondScanIsUncertainWithTheFirstScansTimeAndCityAndTheTabsStillShown() throws Exception {
        shown("NW-MILK-0001");
        // Taken right after the first scan, to the minute, so the recorded first-scan time is
        // expected to start with it.
        String before = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        ScanResultActivity again = shown("NW-MILK-0001");
        // The product's details now come twice, from the cache and from the server.
        Ui.waitFor(() -> ShadowLog.getLogsForTag("ZXW").stream().filter(l -> l.msg.equals("ProductDetailService")).count() == 3);
        // Runs whatever those responses posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // A repeat scan of the same key within one test gets this status instead of the genuine
        // one.
        assertEquals("请注意，本产品码已失效", text(again, R.id.tv_scan_status));
        assertTrue(again.findViewById(R.id.ll_first_scan_time).isShown());
        assertTrue(again.findViewById(R.id.ll_first_scan_position).isShown());
        assertEquals("杭州市", text(again, R.id.tv_first_scan_position));
        assertTrue(text(again, R.id.tv_first_scan_time).startsWith(before));
        // The pager's first page still lists both items after the repeat scan.
        assertTrue(basicInfo(again).isShown());
        assertEquals(2, basicInfo(again).getAdapter().getCount());
    }

    @Test
    public void turningTheScreenRecreatesItsPagesWithoutACrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("result", "NW-MILK-0001");
        ActivityController<ScanResultActivity> controller = Robolectric.buildActivity(ScanResultActivity.class, intent).setup();
        Ui.waitFor(() -> controller.get().findViewById(R.id.sv_content).isShown());

        // Destroys the activity and builds a new one with the same intent; its pages come back
        // from the fragment manager by their tags.
        controller.recreate();
        Ui.waitFor(() -> controller.get().findViewById(R.id.sv_content).isShown());
        // Shows the repeat-scan status, as the second scan in the test above does.
        assertEquals("请注意，本产品码已失效", text(controller.get(), R.id.tv_scan_status));
    }

    @Test
    public void anUnknownKeyIsFake() {
        ScanResultActivity activity = scan("NO-SUCH-KEY");
        // Waits for the verdict start instead of the content view.
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent verdict = shadowOf(activity).getNextStartedActivity();
        assertEquals("Fake", verdict.getStringExtra("validation_result"));

        // The verdict intent is replayed into the validation screen to check it shows the same
        // word.
        ValidationResultActivity screen = Robolectric.buildActivity(ValidationResultActivity.class, verdict).setup().get();
        assertEquals("Fake", ((TextView) screen.findViewById(R.id.tv_scan_status)).getText().toString());
        // A fake key leaves no local record.
        assertEquals(0, localScans());
    }

    @Test
    public void collectThenUncollectFlipsTheButtonAndTheServer() throws Exception {
        ScanResultActivity activity = shown("NW-YOG-0001");
        Button collect = activity.findViewById(R.id.btn_collection);
        // NW-YOG-0001 starts unfollowed.
        assertEquals(activity.getString(R.string.no_pay_attention), collect.getText().toString());

        collect.performClick();
        Ui.waitFor(() -> collect.getText().toString().equals(activity.getString(R.string.has_pay_attention)));
        // The server's following list grows to one entry; the second click below empties it again.
        assertEquals(1, ApiClient.get("/userfollowing/product").getJSONArray("array").length());

        collect.performClick();
        Ui.waitFor(() -> collect.getText().toString().equals(activity.getString(R.string.no_pay_attention)));
        assertEquals(0, ApiClient.get("/userfollowing/product").getJSONArray("array").length());
    }

    @Test
    public void anEmptyStoreListOpensNoDialog() {
        ScanResultActivity activity = shown("LT-NC-0001");
        activity.findViewById(R.id.btn_buy).performClick();
        // Runs posted work so that a dialog, if one were built, would be registered before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
