/*
 * Robolectric tests for the collection screen against the test API server: each test logs in,
 * collects products by posting to the server, then opens MyCollectionActivity and waits for its
 * list to match. The helpers open, name and remove wrap the shared steps, and they read row views
 * straight from the adapter. The assertions show that the list puts the most recently collected
 * product first.
 */
package co.renrevik.android.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.renrevik.android.personal.network.ApiClient;
import co.renrevik.android.personal.network.HttpClient;
import co.renrevik.android.personal.service.MyCollectionService;
import co.renrevik.android.personal.ui.MyCollectionActivity;
import co.renrevik.android.personal.ui.ProductDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {

    @Rule
    public ApiServer server = new ApiServer();

    @Before
    public void logIn() {
        ApiServer.logIn("13800000001");
    }

    /**
     * Collecting goes through the API rather than the UI, so the screen only has to read the
     * collection back.
     */
    private static void collect(String productBaseId) throws Exception {
        ApiClient.post("/userfollowing/product", new JSONObject().put("product_base_id", productBaseId).toString());
    }

    private static MyCollectionActivity open(int rows) {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.slt_collection);
        // Waits for the row count and for the empty view to be hidden exactly when rows is above
        // zero: open(2) needs two rows with it hidden, and open(0) needs none with it shown.
        Ui.waitFor(() -> list.getAdapter().getCount() == rows && !activity.findViewById(R.id.tv_show_collection).isShown() == (rows > 0));
        return activity;
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_my_product_name)).getText().toString();
    }

    @Test
    public void twoCollectedProductsAreListedAndOneOpensItsDetail() throws Exception {
        collect("pb1");
        collect("pb3");
        MyCollectionActivity activity = open(2);
        ListView list = activity.findViewById(R.id.slt_collection);
        assertEquals("Harbor Red 2019", name(list, 0));
        assertEquals("Whole Milk 1L", name(list, 1));

        // Row 1 holds pb1, which was collected before pb3, so the detail intent must carry pb1.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pb1", intent.getStringExtra("productBaseId"));
    }

    private static void remove(ListView list, int row) {
        // The count is read before the click, so the wait below ends only once exactly one row is
        // gone.
        int rows = list.getAdapter().getCount();
        ViewGroup view = (ViewGroup) list.getAdapter().getView(row, null, list);
        ((ViewGroup) view.getChildAt(1)).getChildAt(0).performClick();
        Ui.waitFor(() -> list.getAdapter().getCount() == rows - 1);
    }

    @Test
    public void theSwipeMenuRemovesProductsOnTheServerInTheListAndInTheCache() throws Exception {
        collect("pb1");
        collect("pb2");
        collect("pb3");
        MyCollectionActivity activity = open(3);
        ListView list = activity.findViewById(R.id.slt_collection);
        // The three rows start as pb3, pb2, pb1. Removing row 0 leaves pb2, pb1, and removing row
        // 1 then drops pb1, so only pb2 remains in the list, on the server and in the cache.
        remove(list, 0);
        remove(list, 1);

        assertEquals("Plain Yoghurt", name(list, 0));
        assertEquals("pb2", ApiClient.get("/userfollowing/product").getJSONArray("array").getJSONObject(0).getString("product_base_id"));
        JSONObject cached = new JSONObject(HttpClient.getInstance().getCache(MyCollectionService.COLLECTION_PATH, true));
        assertEquals(1, cached.getJSONArray("array").length());
        assertEquals("pb2", cached.getJSONArray("array").getJSONObject(0).getString("product_base_id"));
    }

    @Test
    public void anEmptyCollectionShowsTheEmptyView() {
        MyCollectionActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_show_collection).getVisibility());
    }
}
