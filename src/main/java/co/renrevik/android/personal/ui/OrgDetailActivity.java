/*
 * Shows one organization's details and lets the user follow or unfollow it. initView reads "orgId"
 * from the launching intent, hides the follow button and asks OrgInfoService for the
 * organization's info. Each service reply arrives through onResult and is passed to
 * OrgDetailResultRunnable on the UI thread, while any service error closes the screen. The
 * followed flag sets the button's look and decides whether a click sends a follow request or first
 * asks to confirm an unfollow. Every finish() hands the flag back to the caller as "hasFollowed"
 * with RESULT_OK.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.model.OrgRequest;
import co.renrevik.android.personal.model.OrganizationSummary;
import co.renrevik.android.personal.service.CreateFollowingService;
import co.renrevik.android.personal.service.OrgInfoService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.CircleImageView;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import org.json.JSONObject;

/**
 * 厂商详情
 */
public class OrgDetailActivity extends BaseActivity implements View.OnClickListener {

    @FieldIndex(index = R.id.org_detaill_title_bar)
    private TitleBar titleBar;

    @FieldIndex(index = R.id.tv_org_name)
    TextView orgNameText;

    @FieldIndex(index = R.id.tv_org_desc)
    TextView orgDescText;

    @FieldIndex(index = R.id.iv_org_logo)
    CircleImageView orgLogo;

    @FieldIndex(index = R.id.btn_org_attention)
    Button attentionButton;

    /**
     * Copied from the intent's "orgId" extra, so it is null when the extra is absent. It is passed
     * unchanged to every request and child screen.
     */
    String orgId;

    /**
     * Created empty in initView, so the message action always has an object to read a name from,
     * even before any info reply is handled.
     */
    OrganizationSummary organization;

    /**
     * Starts false. It sets the button's look, chooses the click branch and is the value returned
     * as "hasFollowed".
     */
    boolean followed; // 是否已经关注

    /**
     * The row layout must contain a tv_action_name view. The listener goes on the row itself, so
     * onClick receives the row's id, such as R.id.action_org_product.
     */
    private void setActionItem(View layout, int resId) {
        TextView actionText = (TextView) layout.findViewById(R.id.tv_action_name);
        actionText.setText(resId);
        layout.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, because the annotated views and the intent extras are read
     * here.
     */
    private void initView() {
        organization = new OrganizationSummary();
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setDisplayAsBack(true);
        titleBar.setTitle(getString(R.string.org_detail));
        Intent data = getIntent();
        orgId = data.getStringExtra("orgId");
        attentionButton.setOnClickListener(this);
        // Stays hidden until the follow state is known; updateAttentionButton is what shows it.
        attentionButton.setVisibility(View.GONE);

        // Runs last so that orgId is already set when the request is built.
        loadOrgInfo();
    }

    private void initActionItems() {
        setActionItem(findViewById(R.id.action_org_tel), R.string.service_tel);
        setActionItem(findViewById(R.id.action_org_product), R.string.org_product);
        setActionItem(findViewById(R.id.action_org_message), R.string.org_message);
    }

    /**
     * The request is built from the current orgId, and this activity is registered as the
     * listener, so its reply comes back through onResult or onError.
     */
    private void loadOrgInfo() {
        showLoading();
        OrgInfoService service = new OrgInfoService(orgId);
        service.setListener(this);
        service.register();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail);
        // initActionItems looks up views from the layout set just above, so the layout must come
        // first.
        initView();
        initActionItems();
    }

    /**
     * When followed it shows the green background and the "cancel" text; otherwise the default
     * background and the "follow" text. It also makes the button visible.
     */
    final void updateAttentionButton() {
        attentionButton.setVisibility(View.VISIBLE);
        attentionButton.setBackground(followed ? getResources().getDrawable(R.drawable.btn_green_bg)
                : getResources().getDrawable(R.drawable.btn_bg));
        attentionButton.setText(followed ? getString(R.string.cancel_attention)
                :getString(R.string.attention_org));
    }

    @Override
    public void onError(ServiceTask task, BaseException e) {
        // The error is passed to the base class first. Closing then goes through the finish()
        // override, so the caller still receives the current followed flag.
        super.onError(task, e);
        this.finish();
    }

    @Override
    public void onResult(ServiceTask task, JSONObject data, boolean isOld) {
        super.onResult(task, data, isOld);
        // Handling is posted through runOnUiThread, so the runnable's view updates run on the UI
        // thread whichever thread delivers the reply.
        runOnUiThread(new OrgDetailResultRunnable(this, task, data));
    }

    @Override
    public void finish() {
        // The launching intent is reused as the result, so its own extras, such as "orgId", go
        // back along with "hasFollowed".
        Intent intent = getIntent();
        intent.putExtra("hasFollowed", followed);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The service-tel row has a listener but no case here, so a tap on it falls through to
        // default and does nothing.
        switch (v.getId()) {
            // 厂商产品列表
            case R.id.action_org_product:
                Intent productIntent = new Intent(this, ProductListActivity.class);
                productIntent.putExtra("orgId", orgId);
                startActivity(productIntent);
                break;

            // 企业留言
            case R.id.action_org_message:
                Intent messageIntent = new Intent(this, MessageDetailActivity.class);
                messageIntent.putExtra("orgId", orgId);
                // Reads the name from the current summary, so what is sent depends on whether the
                // info reply has been applied yet.
                messageIntent.putExtra("orgName", organization.getName());
                startActivity(messageIntent);
                break;

            // 关注或取消关注厂商
            case R.id.btn_org_attention:
                // Loading is shown once a request is sent: here for a follow, and on confirm for an
                // unfollow, so a cancelled confirmation leaves none behind.
                if (followed) {
                    // The confirm label is on the negative button and carries
                    // FollowDialogClickListener. The cancel label is on the positive button and
                    // simply dismisses the dialog.
                    new AlertDialog.Builder(this).setMessage(R.string.cancel_attention_warning)
                            .setTitle(R.string.confirm_cancel_attention)
                            .setNegativeButton(R.string.confirm, new FollowDialogClickListener(this))
                            .setPositiveButton(android.R.string.cancel, null).create().show();
                } else {
                    // A follow request carries only the organization id; the reply comes back to
                    // this activity's onResult.
                    OrgRequest request = new OrgRequest();
                    request.setOrgId(orgId);
                    CreateFollowingService service = new CreateFollowingService(request);
                    service.setListener(this);
                    showLoading();
                    service.register();
                }
                break;

            default:
                break;
        }
    }
}
