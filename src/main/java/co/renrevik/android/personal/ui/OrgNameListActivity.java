/*
 * Lets the user choose a product name for a report from a pinned-header list. initView sets up the
 * title bar, sends an OrganizationService request with this activity as listener and routes item
 * clicks to OrgNameSelectListener. Replies go to OrgNameListResultRunnable on the UI thread. Both
 * the runnable and the listener receive this activity, so they can reach its package-visible
 * fields.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ProductGroupAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.model.ProductCategory;
import co.renrevik.android.personal.service.OrganizationService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.PinnedHeaderListView;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品名称选择列表
 */
public class OrgNameListActivity extends BaseActivity {

    /**
     * Not assigned in initView; it stays null until something sets this package-visible field.
     */
    ProductGroupAdapter adapter;

    List<ProductCategory> orgNames;

    PinnedHeaderListView listView;

    @FieldIndex(index = R.id.choose_report_product_title_bar)
    private TitleBar titleBar;

    private void initView() {
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setDisplayAsBack(true);
        titleBar.setTitle(getString(R.string.choose_report_product));

        // Looked up directly by id rather than through the annotation used for the title bar.
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        OrganizationService service = new OrganizationService();
        service.setListener(this);
        service.register();
        // Loading is shown after the request is registered, so a very fast reply can arrive before
        // the indicator appears.
        showLoading();
        // The click listener is attached after the request is sent, but before any reply can be
        // handled on the UI thread.
        listView.setOnItemClickListener(new OrgNameSelectListener(this));
    }

    @Override
    public void onResult(ServiceTask task, JSONObject data, boolean isOld) {
        // Every reply, whatever its task, is posted to the runnable on the UI thread with its task
        // and JSON.
        runOnUiThread(new OrgNameListResultRunnable(this, task, data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_name_list);
        // initView must follow setContentView because it looks up views from this layout.
        initView();
    }
}
