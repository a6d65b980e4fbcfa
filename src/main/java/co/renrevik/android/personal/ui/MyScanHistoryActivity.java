/*
 * Shows the logged-in user's scan records in a list that loads more when pulled from its end, and
 * lets records be deleted. onCreate wires the list to the adapter and to the click, long-click and
 * refresh helper classes, then calls loadHistory for the first batch. loadHistory and
 * deleteScanRecord each start a service task that reports back to this activity. onResult and
 * onError hand the finished task to runnables on the UI thread. The page field decides whether a
 * query starts at offset 0 or after the adapter's last record.
 */
package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanHistoryAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.service.DeleteScanRecordService;
import co.renrevik.android.personal.service.ScanRecordQueryService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

/**
 * Lists the current user's scan history. The first page comes from ScanRecordQueryService, and later
 * pages come from ScanRecordQueryService when the list is pulled from its end.
 */
public class MyScanHistoryActivity extends BaseActivity implements ServiceTask.Listener {

	@FieldIndex(index = R.id.title_bar)
	TitleBar titleBar;
	@FieldIndex(index = R.id.lv_my_scan_history)
	PullToRefreshListView listView;
	@FieldIndex(index = R.id.tv_show_dear_scan)
	TextView emptyText;

	ScanHistoryAdapter adapter;

	/**
	 * Number of records asked for in each query.
	 */
	private static final int PAGE_SIZE = 20;

	String userId;

	/**
	 * The number of records shown; 0 asks for the first page again.
	 */
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_scan_history);

		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setDisplayAsBack(true);
		titleBar.setTitle(this.getTitle().toString());

		// The loading state is shown before any data is asked for.
		showLoading();

		// In this class userId is only logged.
		userId = SessionManager.getInstance().getLoginInfo().getUserId();
		Log.d("user", "userId in scan history:  " + userId);

		// Only a pull at the bottom of the list fires the refresh listener, which fits loading
		// older records.
		listView.setMode(Mode.PULL_FROM_END);

		adapter = new ScanHistoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ScanHistoryItemClickListener(this));
		listView.setOnItemLongClickListener(new ScanHistoryItemLongClickListener(this));
		// The list shows emptyText while the adapter has no items.
		listView.setEmptyView(emptyText);

		listView.setOnRefreshListener(new ScanHistoryRefreshListener(this));
		// page is still 0 here because int fields start at 0, so the first query starts at offset
		// 0.
		loadHistory();
	}

	/**
	 * The first page, or the page of records older than the last one shown.
	 */
	final void loadHistory() {
		// With page 0 the start is 0; otherwise it comes from adapter.getLastIndex(), so the
		// adapter must already hold the records on screen.
		ScanRecordQueryService task = new ScanRecordQueryService(this, PAGE_SIZE, page == 0 ? 0 : adapter.getLastIndex());
		task.setListener(this);
		// The listener is set before register() so it is in place before any result can come back.
		task.register();
	}

	final void deleteScanRecord(int recordId) {
		DeleteScanRecordService task = new DeleteScanRecordService(this, recordId);
		task.setListener(this);
		task.register();
	}

	@Override
	public void onError(ServiceTask task, BaseException error) {
		super.onError(task, error);
		// The task is passed on so the runnable can tell a failed query from a failed delete, and
		// the view work runs on the UI thread.
		this.runOnUiThread(new HistoryErrorRunnable(this, task));
	}

	@Override
	public void onResult(ServiceTask task, JSONObject data, boolean isCached) {
		super.onResult(task, data, isCached);
		// Query and delete results both arrive here, so the runnable gets the task to tell them
		// apart.
		runOnUiThread(new ScanHistoryResultRunnable(this, task, data));
	}

}
