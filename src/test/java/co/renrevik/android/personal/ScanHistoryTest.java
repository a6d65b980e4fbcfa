/*
 * Robolectric tests of the scan history screen and its detail screen. Each test logs in, writes
 * rows straight into the local scan_record table through a writable Database.DbHelper handle, then
 * builds the activity and polls with Ui.waitFor until the list or item views hold the expected
 * count before asserting. Rows are read back through the adapter of the ListView inside the
 * pull-to-refresh wrapper, skipping the header at position 0.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import co.renrevik.android.personal.db.Database;
import co.renrevik.android.personal.ui.MyScanHistoryActivity;
import co.renrevik.android.personal.ui.MyScanHistoryDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest {

    @Rule
    public ApiServer server = new ApiServer();

    /**
     * Opened in logIn before every test and shared by insert and the final row count; the delete
     * test counts rows through it after the screen removes one, so it must reach the database the
     * activities use.
     */
    private SQLiteDatabase db;

    @Before
    public void logIn() {
        // The tests expect this login to see rows stored with user_id "u1" and never those of
        // "u2".
        ApiServer.logIn("13800000001");
        db = new Database.DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** 25 records of this user, named 1 to 25 in order, with 3 of another user among them. */
    private void fillHistory() {
        // Inserts 27 rows in this order: Mine 1 to Mine 25 for u1, with Theirs 10 right after Mine
        // 10 and Theirs 20 right after Mine 20 for u2, since only i = 10 and i = 20 pass i % 10 ==
        // 0.
        for (int i = 1; i <= 25; i++) {
            insert("u1", "Mine " + i);
            if (i % 10 == 0) {
                insert("u2", "Theirs " + i);
            }
        }
    }

    private void insert(String user, String name) {
        // Every row shares product pb1, detail, location and date, so rows differ only in user,
        // name and insertion order.
        ContentValues values = new ContentValues();
        values.put("user_id", user);
        values.put("base_product_id", "pb1");
        values.put("product_name", name);
        values.put("detail", "scanned");
        values.put("location", "上海市");
        values.put("date", "2016-08-01 09:00:00");
        db.insert("scan_record", null, values);
    }

    private static ListView rows(MyScanHistoryActivity activity) {
        // The id names the pull-to-refresh wrapper, whose constructor adds the ListView as its
        // child 0.
        return (ListView) ((ViewGroup) activity.findViewById(R.id.lv_my_scan_history)).getChildAt(0);
    }

    /** The names shown, header row left out. */
    private static List<String> names(MyScanHistoryActivity activity) {
        ListView list = rows(activity);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        // Starts at 1 because position 0 is the header; a page of 20 records gives a count of 21.
        for (int i = 1; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_my_product_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theFirstPageShowsThisUsersNewestAndAPullAddsTheRest() {
        fillHistory();
        MyScanHistoryActivity activity = Robolectric.buildActivity(MyScanHistoryActivity.class).setup().get();
        // The first page holds 20 of the 25 rows of u1, newest first: Mine 25 at index 0 down to
        // Mine 6 at index 19.
        Ui.waitFor(() -> names(activity).size() == 20);
        assertEquals("Mine 25", names(activity).get(0));
        assertEquals("Mine 6", names(activity).get(19));

        PullToRefreshListView pull = activity.findViewById(R.id.lv_my_scan_history);
        // setRefreshing calls the refresh listener whatever the mode, which loads the next page;
        // the 5 remaining rows, Mine 5 to Mine 1, are appended.
        pull.setRefreshing();
        Ui.waitFor(() -> names(activity).size() == 25);
        assertEquals("Mine 1", names(activity).get(24));
        for (String name : names(activity)) {
            assertFalse(name.startsWith("Theirs"));
        }
        // With no rows left, the screen turns pulling off.
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getCurrentMode());
    }

    @Test
    public void aLongPressDeletesTheRecordFromTheDatabaseAndTheList() {
        insert("u1", "Mine 1");
        insert("u1", "Mine 2");
        // Only Mine 1 loses its detail, so the newest row, Mine 2, still shows "scanned".
        ContentValues noDetail = new ContentValues();
        noDetail.put("detail", "");
        db.update("scan_record", noDetail, "product_name = ?", new String[] {"Mine 1"});
        MyScanHistoryActivity activity = Robolectric.buildActivity(MyScanHistoryActivity.class).setup().get();
        Ui.waitFor(() -> names(activity).size() == 2);
        // A row view that showed a detail shows none for a record without one.
        ListAdapter adapter = rows(activity).getAdapter();
        // Position 1 is Mine 2, which has a detail; its view is passed back as the convert view
        // for position 2, Mine 1.
        View recycled = adapter.getView(2, adapter.getView(1, null, rows(activity)), rows(activity));
        assertEquals("", ((TextView) recycled.findViewById(R.id.tv_scan_detail)).getText().toString());

        // Position 1 is the newest record, Mine 2, which the detail screen receives as
        // productBaseName.
        rows(activity).performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Mine 2", detail.getStringExtra("productBaseName"));

        ListView list = rows(activity);
        // Long-pressing position 1 targets Mine 2; item 0 of the dialog that follows deletes it,
        // leaving Mine 1 on screen and one row in the table.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        Ui.waitFor(() -> names(activity).size() == 1);

        assertEquals("Mine 1", names(activity).get(0));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "scan_record"));
    }

    private static MyScanHistoryDetailActivity detail(String productBaseId) {
        // All three extras are set; the tests vary only productBaseId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyScanHistoryDetailActivity.class)
                .putExtra("productBaseId", productBaseId).putExtra("productBaseName", "x").putExtra("title", "t");
        return Robolectric.buildActivity(MyScanHistoryDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailListsTheItemsAndShowsContactOnlyWithAHotline() {
        // Product pb1 has two detail items, the first keyed Volume and the second valued 7 days,
        // and shows the contact button.
        MyScanHistoryDetailActivity milk = detail("pb1");
        ViewGroup items = milk.findViewById(R.id.slv_product_detail);
        Ui.waitFor(() -> items.getChildCount() == 2);
        assertEquals("Volume", ((TextView) items.getChildAt(0).findViewById(R.id.tv_my_scan_history_detail_key)).getText().toString());
        assertEquals("7 days", ((TextView) items.getChildAt(1).findViewById(R.id.tv_my_scan_history_detail_value)).getText().toString());
        assertEquals(View.VISIBLE, milk.findViewById(R.id.btn_detail_contact).getVisibility());

        // Product pb4 has one item and no contact button; the test name ties the button to a
        // hotline in the product's data.
        MyScanHistoryDetailActivity cream = detail("pb4");
        ViewGroup creamItems = cream.findViewById(R.id.slv_product_detail);
        Ui.waitFor(() -> creamItems.getChildCount() == 1);
        assertEquals(View.GONE, cream.findViewById(R.id.btn_detail_contact).getVisibility());
    }
}
