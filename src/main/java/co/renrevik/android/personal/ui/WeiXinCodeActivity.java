/*
 * Static screen: the layout supplies the content, and the code only sets up a back-style title
 * bar.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

/**
 * Shows the public account's code image.
 */
public class WeiXinCodeActivity extends BaseActivity {

    @FieldIndex(index = R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleBar is assigned inside this call, so the title setup must follow it.
        setContentView(R.layout.activity_weixin_code);
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setDisplayAsBack(true);
        titleBar.setTitle(getString(R.string.weixin_count));
    }
}
