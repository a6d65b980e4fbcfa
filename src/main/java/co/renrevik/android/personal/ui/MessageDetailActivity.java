/*
 * Shows the message list for one organization chosen through Intent extras. onCreate reads
 * "orgName" for the title and "orgId" for the request, binds an empty list to the adapter and
 * starts one of two tasks with this activity as listener. onResult posts MessageDetailLoadTask
 * with the task and its JSON to the UI thread, while errors go only to BaseActivity.onError.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.MessageListAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.task.BusinessMessageTask;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.task.UnreadMessageTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity implements ServiceTask.Listener {
	@FieldIndex(index = R.id.lv_org_message)
	private ListView listView;
	@FieldIndex(index = R.id.message_detail_title_bar)
	private TitleBar titleBar;

	MessageListAdapter adapter;
	/**
	 * The same list object is handed to the adapter in onCreate.
	 */
	List messages;
	String orgId;

	@Override
	public void onError(ServiceTask task, BaseException e) {
		super.onError(task, e);
	}

	@Override
	public void onResult(ServiceTask task, JSONObject value, boolean fromCache) {
		super.onResult(task, value, fromCache);
		runOnUiThread(new MessageDetailLoadTask(this, task, value));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		// Loading is shown before either task is registered, so it covers the request.
		showLoading();

		Intent data = getIntent();
		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setDisplayAsBack(true);
		// A missing "orgName" extra gives a null title.
		titleBar.setTitle(data.getStringExtra("orgName"));
		titleBar.setLeftButtonText(getString(R.string.tab_message));

		messages = new ArrayList();
		adapter = new MessageListAdapter(this);
		adapter.setMessages(messages);
		listView.setAdapter(adapter);

		orgId = data.getStringExtra("orgId");
		int lastCreated = PushTagManager.getInstance().getLastCreated(orgId);
		// A stored last-created value of 0 for this organization starts BusinessMessageTask; any
		// other value is passed to UnreadMessageTask. Example: 0 gives BusinessMessageTask(orgId),
		// while 5 gives UnreadMessageTask(orgId, 5).
		if (lastCreated == 0) {
			BusinessMessageTask task = new BusinessMessageTask(orgId);
			task.setListener(this);
			task.register();
		} else {
			UnreadMessageTask task = new UnreadMessageTask(orgId, lastCreated);
			task.setListener(this);
			task.register();
		}
	}
}
