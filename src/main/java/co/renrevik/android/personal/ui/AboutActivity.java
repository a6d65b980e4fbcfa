/*
 * Shows the about screen. Three rows become clickable, and each tap is dispatched by the row's
 * view id. The welcome-page row opens WelcomeActivity with display=true, the WeiXin row opens
 * WeiXinCodeActivity, and the feedback row only shows a toast. The rows are bound inside
 * initTitleBar, before the title bar is set up as a back-style bar.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.util.ToastUtil;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @FieldIndex(index = R.id.about_title_bar)
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar();
    }

    /**
     * Sets the label on the row's tv_action_name child and makes the whole row clickable. It is
     * the row's own id, not the label's, that onClick switches on.
     */
    private void bindAction(View parent, int actionNameResId) {
        TextView action = (TextView) parent.findViewById(R.id.tv_action_name);
        action.setText(actionNameResId);
        parent.setOnClickListener(this);
    }

    /**
     * Like bindAction, but also fills tv_desc. The row layout must contain both children, or
     * findViewById returns null and setText fails.
     */
    private void bindActionWithDesc(View parent, int actionNameResId,
                                    int descResId) {
        TextView action = (TextView) parent.findViewById(R.id.tv_action_name);
        action.setText(actionNameResId);
        TextView desc = (TextView) parent.findViewById(R.id.tv_desc);
        desc.setText(descResId);
        parent.setOnClickListener(this);
    }

    private void initTitleBar() {
        initItems();
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setTitle(getString(R.string.about));
        titleBar.setDisplayAsBack(true);
    }

    private void initItems() {
        View welcomePageView = findViewById(R.id.rl_welcome_page);
        bindAction(welcomePageView, R.string.welcome_page);

        View weixinCount = findViewById(R.id.rl_weixin_count);
        bindActionWithDesc(weixinCount, R.string.weixin_count, R.string.public_count);

        View adviceFeedback = findViewById(R.id.rl_advice_feedback);
        bindAction(adviceFeedback, R.string.advice_feedback);

    }

    /**
     * Clicks on any view id not listed here fall through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_welcome_page:
                Intent intent = new Intent(this, WelcomeActivity.class);
                intent.putExtra("display", true);
                startActivity(intent);
                break;
            case R.id.rl_weixin_count:
                startActivity(new Intent(this, WeiXinCodeActivity.class));
                break;
            case R.id.rl_advice_feedback:
                ToastUtil.showToast(this, R.string.feature_developing, true);
                break;
        }
    }
}
