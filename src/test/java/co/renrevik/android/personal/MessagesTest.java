/*
 * Checks the messages tab, unfollowing, the per-maker message screen and incoming pushes, each
 * starting from a user logged in through ApiServer who follows org1 and org2. rows digs the
 * ListView out of the pull-to-refresh container, where it is the first child. Its adapter has one
 * row before the makers, so the makers sit at positions 1 and 2. Push payloads are fed as bytes
 * straight into RenrevikReceiver.onReceive.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.model.Organization;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.network.HttpClient;
import co.renrevik.android.personal.receive.RenrevikReceiver;
import co.renrevik.android.personal.ui.MainActivity;
import co.renrevik.android.personal.ui.MessageDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public ApiServer server = new ApiServer();

    @Before
    public void logInFollowingTwoMakers() throws Exception {
        ApiServer.logIn("13800000001");
        // The follows are posted directly to the API, so the tab has data before any screen is
        // built.
        ApiClient.post("/userfollowing/organization", new JSONObject().put("org_id", "org1").toString());
        ApiClient.post("/userfollowing/organization", new JSONObject().put("org_id", "org2").toString());
    }

    private static ListAdapter rows(MainActivity main) {
        View list = main.findViewById(R.id.pull_refresh_list);
        // Returns null until the tab's list exists, which lets waitFor poll before the fragment
        // has been created.
        return list == null ? null : ((ListView) ((android.view.ViewGroup) list).getChildAt(0)).getAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private MainActivity messagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_1).performClick();
        // 3 rows: the leading row plus the two followed makers.
        Ui.waitFor(() -> rows(main) != null && rows(main).getCount() == 3);
        return main;
    }

    @Test
    public void theTabListsTheFollowedMakersWithTheirUnreadCounts() {
        MainActivity main = messagesTab();
        ListAdapter rows = rows(main);
        View first = rows.getView(1, null, null);
        View second = rows.getView(2, null, null);

        assertEquals("Northwind Dairy", text(first, R.id.tv_org_name));
        assertEquals("2", text(first, R.id.tv_message_count));
        assertEquals("Harbor Wines", text(second, R.id.tv_org_name));
        assertEquals("1", text(second, R.id.tv_message_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_indicator_1).getVisibility());
    }

    @Test
    public void unfollowingThroughTheDialogRemovesTheMaker() throws Exception {
        MainActivity main = messagesTab();
        // Position 2 is Harbor Wines, the second maker.
        rows(main).getView(2, null, null).findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row disappears only after the unfollow has been carried out.
        Ui.waitFor(() -> rows(main).getCount() == 2);

        assertEquals("Northwind Dairy", text(rows(main).getView(1, null, null), R.id.tv_org_name));
        // The server agrees: one follow is left.
        assertEquals(1, ApiClient.get("/userfollowing/organization").getJSONArray("array").length());
        assertNull(PushTagManager.getInstance().findOrganization("org2"));

        // Unfollowing the last maker clears the push tags too.
        rows(main).getView(1, null, null).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> PushTagManager.getInstance().getOrganizations().isEmpty());
        // The push SDK class keeps its tags in a private field, read here by reflection to see
        // what the app last set.
        Field tags = PushManager.class.getDeclaredField("tags");
        tags.setAccessible(true);
        assertEquals(0, ((Tag[]) tags.get(PushManager.getInstance())).length);
    }

    @Test
    public void theFollowedMakersLoadBeforeAnyMainScreenIsOpen() {
        // Loading straight through PushTagManager, with no activity, shows the followed list does
        // not depend on MainActivity.
        PushTagManager.getInstance().request(null, true);
        Ui.waitFor(() -> PushTagManager.getInstance().getOrganizations().size() == 2);
    }

    private static ListView openMaker(MainActivity main, int count) {
        rows(main).getView(1, null, null);
        ((ListView) ((android.view.ViewGroup) main.findViewById(R.id.pull_refresh_list)).getChildAt(0))
                .performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("org1", intent.getStringExtra("orgId"));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.lv_org_message);
        // count is the number of messages expected once loading has finished.
        Ui.waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void aMakersScreenListsItsMessagesAndClearsItsCount() {
        MainActivity main = messagesTab();
        ListView list = openMaker(main, 2);

        // Newest first; the key text puts the title and a formatted timestamp on two lines.
        assertEquals("Summer hours\n2016-07-01 08:00:00", text(list.getAdapter().getView(0, null, list), R.id.tv_key));
        assertEquals("New yoghurt\n2016-06-01 08:00:00", text(list.getAdapter().getView(1, null, list), R.id.tv_key));
        assertEquals("The hotline answers 8 to 20.", text(list.getAdapter().getView(0, null, list), R.id.tv_value).trim());
        // Opening a maker's screen resets that maker's unread count to 0.
        assertEquals(0, PushTagManager.getInstance().findOrganization("org1").getMessageCount());

        // A second visit, after a push, lists the earlier messages with the pushed one.
        push("{\"org_id\":\"org1\",\"org_name\":\"Northwind Dairy\",\"title\":\"Cheese\",\"body\":\"<b>Soon</b>\","
                + "\"message_id\":\"m9\",\"created_datetime\":\"2016-08-01T08:00:00.000Z\"}");
        // 3 messages: the two earlier ones plus the pushed m9, which is listed first as the
        // newest.
        list = openMaker(main, 3);
        assertEquals("Cheese\n2016-08-01 08:00:00", text(list.getAdapter().getView(0, null, list), R.id.tv_key));
        assertEquals("Summer hours\n2016-07-01 08:00:00", text(list.getAdapter().getView(1, null, list), R.id.tv_key));
        assertEquals("New yoghurt\n2016-06-01 08:00:00", text(list.getAdapter().getView(2, null, list), R.id.tv_key));
    }

    private static void push(String payload) {
        Intent intent = new Intent();
        intent.putExtra("action", 10001);
        // The payload travels as bytes under the payload extra, next to the action code.
        intent.putExtra("payload", payload.getBytes());
        new RenrevikReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void aPushForAFollowedMakerIsStoredCountedAndNotified() {
        messagesTab();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Organization org2 = PushTagManager.getInstance().findOrganization("org2");

        push("{\"org_id\":\"org2\",\"org_name\":\"Harbor Wines\",\"title\":\"Tasting\",\"body\":\"<p>Friday</p>\",\"message_id\":\"m9\"}");
        // Harbor Wines had 1 unread message, so the push raises the count to 2.
        assertEquals(2, org2.getMessageCount());
        // The pushed message is also stored locally for org2.
        assertEquals(1, HttpClient.getInstance().getMessages("org2", true).size());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // org3 is not followed: its message is still stored, but no second notification is posted.
        push("{\"org_id\":\"org3\",\"org_name\":\"Lotus\",\"title\":\"Sale\",\"body\":\"x\",\"message_id\":\"m10\"}");
        assertEquals(1, HttpClient.getInstance().getMessages("org3", true).size());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // A truncated JSON payload produces no notification and no exception.
        push("{\"org_id\": ");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Draining the looper shows that no work queued by these pushes throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
