/*
 * Lists the products of one organization. initView takes "orgId" from the intent, attaches a
 * ProductListAdapter to the list and requests that organization's product bases, with this
 * activity as listener. Each reply is passed with its task and JSON to ProductListResultRunnable
 * on the UI thread. The products list and the adapter are package-visible, and the runnable
 * receives this activity.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.widget.ListView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ProductListAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.model.Product;
import co.renrevik.android.personal.service.OrganizationProductBaseService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品列表
 */
public class ProductListActivity extends BaseActivity {

    /**
     * Taken from the "orgId" extra, so it is null when the extra is absent. It is used only to
     * build the request.
     */
    private String orgId;

    ProductListAdapter adapter;

    @FieldIndex(index = R.id.lv_product_list)
    private ListView listView;

    @FieldIndex(index = R.id.product_list_title_bar)
    private TitleBar titleBar;

    /**
     * Initialised here, so it is never null, even before any reply arrives.
     */
    List<Product> products = new ArrayList<Product>();

    private void initView() {
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setTitle(getString(R.string.product_list));
        titleBar.setDisplayAsBack(true);
        orgId = getIntent().getStringExtra("orgId");
        adapter = new ProductListAdapter(this);
        // The adapter is attached before the request, so the list exists, empty, while loading.
        listView.setAdapter(adapter);

        OrganizationProductBaseService service = new OrganizationProductBaseService(orgId);
        service.setListener(this);
        service.register();
        // Loading is shown after the request is registered.
        showLoading();
    }

    @Override
    public void onResult(ServiceTask task, JSONObject data, boolean isOld) {
        // Handling is posted with runOnUiThread, so the runnable touches views on the UI thread.
        runOnUiThread(new ProductListResultRunnable(this, task, data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // initView needs the views from this layout, so it runs after setContentView.
        initView();
    }
}
