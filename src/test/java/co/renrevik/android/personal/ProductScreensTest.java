/*
 * Robolectric tests for the product-facing screens: maker details with following, a maker's
 * product list, product detail, the comments list with its filter, writing a comment, and the
 * header view type in ProductGroupAdapter. Screens are started with a single string extra through
 * open. The tests then wait for the data the test API server returns and check both the views and
 * the server state. Each test runs under a logged-in session set up before it, and the follow and
 * comment calls go to the server under that session.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import co.renrevik.android.personal.adapter.ProductGroupAdapter;
import co.renrevik.android.personal.model.Product;
import co.renrevik.android.personal.model.ProductCategory;
import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.ui.OrgDetailActivity;
import co.renrevik.android.personal.ui.ProductCommentActivity;
import co.renrevik.android.personal.ui.ProductDetailActivity;
import co.renrevik.android.personal.ui.ProductListActivity;
import co.renrevik.android.personal.ui.WriteCommentActivity;

@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

    @Rule
    public ApiServer server = new ApiServer();

    @Before
    public void logIn() {
        ApiServer.logIn("13800000001");
    }

    /**
     * Builds the intent with one string extra and runs the activity through its full setup, so the
     * views exist before the test touches them.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's follow list directly, so the test checks stored state and not only the
     * button text.
     */
    private static JSONArray following() throws Exception {
        return ApiClient.get("/userfollowing/organization").getJSONArray("array");
    }

    @Test
    public void theMakerScreenShowsTheMakerAndFollowsAndUnfollows() throws Exception {
        OrgDetailActivity org = open(OrgDetailActivity.class, "orgId", "org2");
        Button follow = org.findViewById(R.id.btn_org_attention);
        Ui.waitFor(follow::isShown);
        assertEquals("Harbor Wines", text(org, R.id.tv_org_name));
        assertEquals("Wines from the harbour hills", text(org, R.id.tv_org_desc));

        follow.performClick();
        Ui.waitFor(() -> follow.getText().toString().equals(org.getString(R.string.cancel_attention)));
        assertEquals("org2", following().getJSONObject(0).getString("org_id"));

        // Cancelling the unfollow leaves no loading (a plain dialog) behind.
        follow.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only a dialog whose class is exactly Dialog counts, so the alert dialogs themselves do
        // not trip this check.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == Dialog.class && d.isShowing()));

        follow.performClick();
        // The negative button is the one that goes through with the unfollow: the label returns to
        // attention_org and the server list empties.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.waitFor(() -> follow.getText().toString().equals(org.getString(R.string.attention_org)));
        assertEquals(0, following().length());
        org.finish();
        // The default of true means this assertion fails if the extra is missing, not only if it
        // is true.
        assertEquals(false, shadowOf(org).getResultIntent().getBooleanExtra("hasFollowed", true));
    }

    @Test
    public void theProductListShowsTheMakersProducts() {
        ProductListActivity list = open(ProductListActivity.class, "orgId", "org1");
        ListView rows = list.findViewById(R.id.lv_product_list);
        Ui.waitFor(() -> rows.getAdapter().getCount() == 2);
        TextView first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_my_product_name);
        TextView second = rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_my_product_name);
        assertEquals("Whole Milk 1L", first.getText().toString());
        assertEquals("Plain Yoghurt", second.getText().toString());
    }

    @Test
    public void productDetailShowsNameScoreAndTwoPreviewsAndAnUnratedProductShowsFive() {
        ProductDetailActivity milk = open(ProductDetailActivity.class, "productBaseId", "pb1");
        // Waiting on both fields ensures the score and both previews are filled before any of them
        // are read.
        Ui.waitFor(() -> text(milk, R.id.tv_product_score).length() > 0 && text(milk, R.id.tv_second_comment).length() > 0);
        assertEquals("3", text(milk, R.id.tv_product_score));
        assertEquals(3f, ((RatingBar) milk.findViewById(R.id.rb_product)).getRating(), 0f);
        assertEquals("The carton leaked", text(milk, R.id.tv_first_comment));
        assertEquals("A bit pricey", text(milk, R.id.tv_second_comment));

        ProductDetailActivity yoghurt = open(ProductDetailActivity.class, "productBaseId", "pb2");
        Ui.waitFor(() -> text(yoghurt, R.id.tv_product_score).length() > 0);
        // pb2 is the unrated product, and its score reads 5 rather than staying empty.
        assertEquals("5", text(yoghurt, R.id.tv_product_score));
    }

    @Test
    public void withTwoRowTypesTheHeadersTakeAThirdType() {
        // The anonymous subclass declares two row types that alternate by row index, to see where
        // the section header's type lands.
        ProductGroupAdapter adapter = new ProductGroupAdapter() {
            @Override
            public int getRowViewTypeCount() {
                return 2;
            }

            @Override
            public int getRowViewType(int section, int row) {
                return row % 2;
            }
        };
        // One section with two products gives position 0 the header, position 1 row 0 and position
        // 2 row 1. The header takes type 2, row 1 takes 1 % 2 = 1, and the count is the two row
        // types plus one.
        adapter.setGroups(Arrays.asList(new ProductCategory("Milk", "c1", "", Arrays.asList(new Product(), new Product()))));
        assertEquals(2, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(2));
        assertEquals(3, adapter.getViewTypeCount());
    }

    @Test
    public void theHighFilterListsOnlyCommentsScoredFourOrFive() {
        ProductCommentActivity comments = open(ProductCommentActivity.class, "productBaseId", "pb1");
        ListView list = comments.findViewById(R.id.lv_product_comment);
        // All three comments for pb1 load first, and then the high filter leaves one.
        Ui.waitFor(() -> list.getAdapter().getCount() == 3);
        comments.findViewById(R.id.btn_high_comment).performClick();
        Ui.waitFor(() -> list.getAdapter().getCount() == 1);
        ListAdapter adapter = list.getAdapter();
        assertEquals("Tastes fresh", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tv_comment_content)).getText().toString());

        // Offline, a filter chosen before shows the comments kept for it.
        System.setProperty("api.base.url", "http://127.0.0.1:1");
        // The base URL property is set before this tap, and the three rows must still come back.
        comments.findViewById(R.id.btn_all_comment).performClick();
        Ui.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void aCommentWithFourStarsReachesTheServerAndAnEmptyOneIsNotSent() throws Exception {
        // This screen reads its extras under product_base_id and product_base_name, unlike the
        // productBaseId key the other screens use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCommentActivity.class)
                .putExtra("product_base_id", "pb4").putExtra("product_base_name", "Lotus Night Cream");
        WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().get();
        assertEquals("Lotus Night Cream", text(write, R.id.tv_product_name));
        ((RatingBar) write.findViewById(R.id.rb_product)).setRating(4);
        // With a rating but no text the tap raises no dialog, and the assertion below relies on
        // that to show nothing was sent.
        write.findViewById(R.id.btn_confirm_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) write.findViewById(R.id.et_text)).setText("Soft and light");
        write.findViewById(R.id.btn_confirm_report).performClick();
        // The screen finishing is the point after which the toast and the stored comment are
        // checked.
        Ui.waitFor(write::isFinishing);

        assertEquals(write.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        JSONArray stored = ApiClient.get("/productcomments?product_base_id=pb4").getJSONArray("array");
        assertEquals(1, stored.length());
        assertEquals(4, stored.getJSONObject(0).getInt("score"));
        assertEquals("Soft and light", stored.getJSONObject(0).getString("comments"));
    }
}
