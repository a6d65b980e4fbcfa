/*
 * Lists the comments for one product and filters them by score band through four tab buttons.
 * initView reads productBaseId and, when it is not blank, sends a first query for scores 0 to 5,
 * newest first, 30 per page. Each tab click restyles the old and new tabs and sends a new query
 * for that tab's band. Every query is stored in latestQuery before it is registered, and onResult
 * drops any reply whose task is not that query. Accepted replies go to
 * ProductCommentResultRunnable on the UI thread.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ProductCommentAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.service.ProductCommentsQueryService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ValidationUtil;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import org.json.JSONObject;

/**
 * 商品评论详情
 */
public class ProductCommentActivity extends BaseActivity implements View.OnClickListener {

    @FieldIndex(index = R.id.lv_product_comment)
    private ListView commentList;

    @FieldIndex(index = R.id.btn_all_comment)
    private Button allCommentButton;

    @FieldIndex(index = R.id.btn_high_comment)
    private Button highCommentButton;

    @FieldIndex(index = R.id.btn_medium_comment)
    private Button mediumCommentButton;

    @FieldIndex(index = R.id.btn_low_comment)
    private Button lowCommentButton;

    @FieldIndex(index = R.id.product_comment_title_bar)
    private TitleBar titleBar;

    /**
     * Read from the "productBaseId" extra. A blank value means no query is ever sent.
     */
    private String productBaseId;

    /**
     * Created in initView and set on the list before any reply, so the list starts empty rather
     * than without an adapter.
     */
    ProductCommentAdapter adapter;

    /**
     * The tab currently shown as selected. Clicks on it are ignored, and the next click restyles
     * it back to unfocused.
     */
    private Button selectedButton;

    /** The last query sent; replies to earlier ones are dropped. */
    private volatile ServiceTask latestQuery;

    private void initView() {
        adapter = new ProductCommentAdapter(this);
        Intent data = getIntent();
        productBaseId = data.getStringExtra("productBaseId");

        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setTitle(getString(R.string.comment));
        titleBar.setDisplayAsBack(true);
        // The all-comments tab starts selected because the first query covers the full 0 to 5
        // band.
        selectedButton = allCommentButton;

        allCommentButton.setOnClickListener(this);
        highCommentButton.setOnClickListener(this);
        mediumCommentButton.setOnClickListener(this);
        lowCommentButton.setOnClickListener(this);

        // With a blank id, no request is sent and no loading is shown, but the adapter is still
        // attached below.
        if (!ValidationUtil.isBlank(productBaseId)) {
            ProductCommentsQueryService service = new ProductCommentsQueryService(productBaseId);
            service.setPage("0");
            service.setSize("30");
            service.setScoreGe("0");
            service.setScoreLe("5");
            service.setSort("createdDateTime,desc");
            service.setListener(this);
            // Stored before register(), so even a reply delivered immediately matches latestQuery.
            latestQuery = service;
            service.register();
            showLoading();
        }
        commentList.setAdapter(adapter);
    }

    @Override
    public void onResult(ServiceTask task, JSONObject data, boolean isOld) {
        // An identity check. For example, if "high" is tapped and then "low", the reply to the
        // high query fails this test and is dropped, so only the low band's results reach the
        // list.
        if (task != latestQuery) return;
        runOnUiThread(new ProductCommentResultRunnable(this, task, data));
    }

    @Override
    public void onClick(View v) {
        // Only buttons are handled; all four tabs are buttons.
        if (!(v instanceof Button)) {
            return;
        }
        // Tapping the current tab again does nothing, so no duplicate query is sent.
        if (v == selectedButton) return;
        ((Button)v).setBackgroundResource(R.drawable.item_white_bg_black_bottom_line);
        ((Button)v).setTextColor(getResources().getColor(R.color.black_color));

        // The previous tab gets the plain background and the unfocused colour before the selection
        // moves.
        selectedButton.setBackgroundResource(R.drawable.item_white_bg);
        selectedButton.setTextColor(getResources().getColor(R.color.comment_btn_unfocused_color));

        // The selection moves before the blank-id check, so the tabs still switch visually when no
        // product id is set.
        selectedButton = (Button) v;

        // Without a product id no query is sent, as at start.
        if (ValidationUtil.isBlank(productBaseId)) return;

        // A fresh query per click, always from page 0 with 30 items, newest first.
        ProductCommentsQueryService service = new ProductCommentsQueryService(productBaseId);
        service.setPage("0");
        service.setSize("30");
        service.setSort("createdDateTime,desc");
        service.setListener(this);

        // Score bands by tab: all is 0 to 5, high is 4 to 5, medium is 3 to 3 and low is 0 to 2. A
        // score of 3 therefore matches only the all and medium tabs.
        switch (v.getId()) {
            // 全部评论
            case R.id.btn_all_comment:
                service.setScoreGe("0");
                service.setScoreLe("5");
                break;

            // 好评
            case R.id.btn_high_comment:
                service.setScoreGe("4");
                service.setScoreLe("5");
                break;

            // 中评
            case R.id.btn_medium_comment:
                service.setScoreGe("3");
                service.setScoreLe("3");
                break;

            // 差评
            case R.id.btn_low_comment:
                service.setScoreGe("0");
                service.setScoreLe("2");
                break;

            // Not reached by the four tabs. Any other button would send the query with no score
            // bounds set.
            default:
                break;
        }
        // Replaces the tracked query, so any reply still pending from the previous tab will be
        // dropped.
        latestQuery = service;
        service.register();
        showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
    }
}
