/*
 * Displays a single message body taken from the "body" Intent extra under a back-style title bar
 * with an empty title. Unlike the other screens it extends Activity directly and looks up its
 * views with findViewById after setContentView.
 */
package co.renrevik.android.personal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

public class MessageDetailContentActivity extends Activity {
	private TitleBar titleBar;
	private TextView bodyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail_content);

		titleBar = (TitleBar)findViewById(R.id.message_detail_content_title_bar);
		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setDisplayAsBack(true);
		titleBar.setTitle("");

		String body = getIntent().getStringExtra("body");
		bodyView = (TextView)findViewById(R.id.tv_body);
		// A missing "body" extra passes null to setText.
		bodyView.setText(body);
	}
}
