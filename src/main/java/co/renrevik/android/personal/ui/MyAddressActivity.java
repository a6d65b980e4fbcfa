/*
 * Screen with a back-style title bar and one text line filled from the logged-in user's stored
 * address; nothing is fetched.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

/**
 * Shows the user's address.
 */
public class MyAddressActivity extends BaseActivity {

    @FieldIndex(index = R.id.title_bar)
    TitleBar titleBar;

    @FieldIndex(index = R.id.tv_hint)
    TextView addressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of titleBar or addressText, because BaseActivity.setContentView
        // is what assigns them and they are null until it runs.
        setContentView(R.layout.activity_my_address);
        titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
        titleBar.setDisplayAsBack(true);
        titleBar.setTitle(getString(R.string.my_address));
        addressText.setText(SessionManager.getInstance().getLoginInfo().getUser().getAddress());
    }
}
