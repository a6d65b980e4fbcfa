/*
 * Shows one product's details. initView takes the id, name and initial collected flag from the
 * intent, loads the banner image, and sends two requests, one for the product's base info and one
 * for its first two comments. Both replies come back through onResult and are handed to
 * ProductDetailResultRunnable on the UI thread. updateScoreAndLogo reads productInfo to set the
 * rating, records orgId and loads the organization's logo. Clicks lead to the organization screen,
 * the full comment list, writing a comment, a call dialog for the hotline, a store picker built
 * from the detail links, or a collect or uncollect request chosen by followed.
 */
package co.renrevik.android.personal.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.CommentList;
import co.renrevik.android.personal.model.Product;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.service.CreateCollectionService;
import co.renrevik.android.personal.service.ProductBaseService;
import co.renrevik.android.personal.service.ProductCommentsQueryService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.model.ProductScanRequest;
import co.renrevik.android.personal.util.ValidationUtil;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    // 商品ID
    private String productBaseId;

    // 商品名称
    private String productBaseName;

    /**
     * Null until updateScoreAndLogo copies it from productInfo. The organization-icon click passes
     * whatever value it holds at that moment.
     */
    private String orgId;

    @FieldIndex(index = R.id.iv_product_detail)
    private ImageView productImage;

    @FieldIndex(index = R.id.iv_detail_org_icon)
    private ImageView orgIcon;

    @FieldIndex(index = R.id.product_detail_title_bar)
    private TitleBar titleBar;

    @FieldIndex(index = R.id.rl_first_comment)
    RelativeLayout firstCommentLayout;

    @FieldIndex(index = R.id.rl_second_comment)
    RelativeLayout secondCommentLayout;

    @FieldIndex(index = R.id.tv_first_comment)
    TextView firstCommentText;

    @FieldIndex(index = R.id.tv_second_comment)
    TextView secondCommentText;

    @FieldIndex(index = R.id.tv_product_name)
    private TextView productNameText;

    @FieldIndex(index = R.id.rb_product)
    private RatingBar ratingBar;

    @FieldIndex(index = R.id.tv_product_score)
    private TextView scoreText;

    @FieldIndex(index = R.id.ll_org_contact)
    private LinearLayout orgContactLayout;

    @FieldIndex(index = R.id.ll_product_buy)
    private LinearLayout buyLayout;

    @FieldIndex(index = R.id.btn_collection)
    Button collectionButton;

    @FieldIndex(index = R.id.iv_add_comment)
    private ImageView addCommentIcon;

    /**
     * An empty Product is created in initView. The contact and buy handlers read it through
     * getDetails(), so what they show depends on what has been stored in it.
     */
    Product productInfo;

    /**
     * Its initial value comes from the "hasFocused" extra, defaulting to false. It picks the
     * button label and the collection branch in onClick, and is not changed in this class's shown
     * methods.
     */
    boolean followed; // 是否已经收藏

    /**
     * Created empty in initView, alongside productInfo.
     */
    CommentList commentList;

    private void initView() {
        // Loading is shown before either request is sent.
        showLoading();
        productInfo = new Product();
        commentList = new CommentList();
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setDisplayAsBack(true);
        titleBar.setTitle(getString(R.string.product_detail));
        Intent data = getIntent();
        followed = data.getBooleanExtra("hasFocused", false);
        productBaseId = data.getStringExtra("productBaseId");
        productBaseName = data.getStringExtra("productBaseName");
        productNameText.setText(productBaseName);
        // The label reflects only the flag passed in through the intent until it is changed
        // elsewhere.
        collectionButton.setText(followed ? R.string.cancel_attention : R.string.attention);

        // The banner URL is built from the id with a fixed size suffix. For example, id "42" gives
        // ".../productbase/42/image/image-800x400".
        String url = "https://api.service.example:5443/productbase/" + productBaseId
                + "/image/image-800x400";
        // The view's tag carries the same URL that is requested just below.
        ImageTag tag = new ImageTag(url, 0);
        productImage.setTag(tag);
        ImageLoader.getInstance().displayImage(url, this, productImage);

        this.orgIcon.setOnClickListener(this);

        firstCommentLayout.setOnClickListener(this);
        secondCommentLayout.setOnClickListener(this);
        orgContactLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        addCommentIcon.setOnClickListener(this);

        // Both requests share this activity as listener; onResult passes each reply's task on, so
        // the runnable can tell the two apart.
        ProductBaseService service = new ProductBaseService(productBaseId);
        service.setListener(this);
        service.register();

        ProductCommentsQueryService commentsService = new ProductCommentsQueryService(productBaseId);
        // Only two comments are requested, one for each of the two preview rows.
        commentsService.setSize("2");
        commentsService.setPage("0");
        commentsService.setListener(this);
        commentsService.register();
    }

    /**
     * Any score outside 1 to 5 is shown as 5. For example, 0 or 7 shows 5, while 3 shows 3 in both
     * the bar and the text.
     */
    final void updateScoreAndLogo() {
        int overallScore = productInfo.getCommentsScore();
        if (overallScore < 1 || overallScore > 5) {
            ratingBar.setRating(5);
            scoreText.setText("5");
        } else {
            ratingBar.setRating(overallScore);
            scoreText.setText("" + overallScore);
        }
        // orgId is refreshed on every call, but the logo is loaded only when it is not blank.
        this.orgId = productInfo.getOrgId();
        if (!ValidationUtil.isBlank(orgId)) {
            // For example, orgId "7" gives ".../organization/7/logo?image_name=image-128x128".
            String logoUrl = "https://api.service.example:5443/organization/" + orgId
                    + "/logo?image_name=image-128x128";
            ImageTag tag = new ImageTag(logoUrl, 0);
            orgIcon.setTag(tag);
            ImageLoader.getInstance().displayImage(logoUrl, this, orgIcon);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initView();
    }

    @Override
    public void onResult(ServiceTask task, JSONObject data, boolean isOld) {
        // Every reply is posted to the runnable on the UI thread together with its task.
        runOnUiThread(new ProductDetailResultRunnable(this, task, data));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 进入厂商界面
            case R.id.iv_detail_org_icon:
                Intent orgIntent = new Intent(this, OrgDetailActivity.class);
                orgIntent.putExtra("orgId", orgId);
                startActivity(orgIntent);
                break;

            // 进入评论详情
            case R.id.rl_first_comment:
            // Both preview rows open the same full comment list for this product.
            case R.id.rl_second_comment:
                Intent review = new Intent(this, ProductCommentActivity.class);
                review.putExtra("productBaseId", productBaseId);
                startActivity(review);
                break;

            // 写评论
            case R.id.iv_add_comment:
                Intent comment = new Intent(this, WriteCommentActivity.class);
                // The write screen receives underscore keys, unlike the camelCase keys used
                // elsewhere, so it must read exactly these names.
                comment.putExtra("product_base_name", productBaseName);
                comment.putExtra("product_base_id", productBaseId);
                startActivity(comment);
                break;

            // 联系厂商
            case R.id.ll_org_contact:
                // Reads through details and contact. A null hotline means no dialog is shown.
                String tel = productInfo.getDetails().getContact().getHotline();
                if (tel != null) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setMessage(tel)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.call, new ProductDialClickListener(this, tel)).create();
                    dialog.show();
                }
                break;

            case R.id.ll_product_buy:
                List<String> titles = productInfo.getDetails().getDetailLinks().getTitles();
                // Shown only when there is at least one title; an empty or null list leaves the
                // tap with no effect.
                if (titles != null && titles.size() > 0) {
                    List<String> links = productInfo.getDetails().getDetailLinks().getUrls();
                    String[] storeLabels = new String[titles.size()];
                    for (int i = 0; i < titles.size(); i++) {
                        // Each label is the product name, then the title, then a fixed suffix. For
                        // example, name "Tea" with title "A" gives "TeaA直营店".
                        storeLabels[i] = productInfo.getName() + titles.get(i) + "直营店";
                    }
                    // The whole links list goes to ImageLinkClickListener. The index of the picked
                    // row follows the order of titles.
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setItems(storeLabels, new ImageLinkClickListener(this, links))
                            .setCancelable(false).setPositiveButton(android.R.string.cancel, null)
                            .create();
                    dialog.show();
                }
                break;

            // 收藏或者取消收藏
            case R.id.btn_collection:
                // When collected, the cancel request needs only the product id. Otherwise the
                // create request also needs the logged-in user's id. followed itself is not
                // flipped here.
                if (followed) {
                    CancelCollectionService service = new CancelCollectionService(productBaseId);
                    service.setListener(this);
                    service.register();
                    showLoading();
                } else {
                    ProductScanRequest request = new ProductScanRequest();
                    // Reads the id through the session's login info and user, so this branch
                    // expects a logged-in session.
                    request.setUserId(SessionManager.getInstance().getLoginInfo().getUser().getId());
                    request.setProductBaseId(productBaseId);
                    CreateCollectionService createService = new CreateCollectionService(request);
                    createService.setListener(this);
                    createService.register();
                    showLoading();
                }
                break;


            default:
                break;
        }
    }

}
