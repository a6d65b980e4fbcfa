package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanHistoryAdapter;
import co.renrevik.android.personal.annotation.FieldOrder;
import co.renrevik.android.personal.exception.AppException;
import co.renrevik.android.personal.device.SessionManager;
import co.renrevik.android.personal.model.EmptyModel;
import co.renrevik.android.personal.model.ProductRecordList;
import co.renrevik.android.personal.task.MyEarlierScanTask;
import co.renrevik.android.personal.task.MyScanHistoryTask;
import co.renrevik.android.personal.task.NetworkTask;
import co.renrevik.android.personal.task.TaskListener;
import co.renrevik.android.personal.view.TitleBar;
import co.renrevik.android.personal.view.TitleBarStyle;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the current user's scan history. The first page comes from MyScanHistoryTask, and later
 * pages come from MyEarlierScanTask when the list is pulled from its end.
 */
public class MyScanHistoryActivity extends BaseActivity implements TaskListener {

	@FieldOrder(index = R.id.title_bar)
	TitleBar titleBar;
	@FieldOrder(index = R.id.lv_my_scan_history)
	PullToRefreshListView scanHistoryList;
	@FieldOrder(index = R.id.tv_show_dear_scan)
	TextView dearScanText;

	ScanHistoryAdapter adapter;

	/**
	 * Kept in a field because loadNextPage reuses it for every later page request.
	 */
	String userId;
	int pageNumber;
	int pageSize;

	private EmptyModel historyModel = new EmptyModel();

	ProductRecordList historyData;
	List historyItems = new ArrayList();
	JSONObject detailJson;

	Map itemMap = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_scan_history);

		titleBar.setMode(TitleBarStyle.LEFT_BUTTON);
		titleBar.setDisplayAsBack(true);
		titleBar.setTitle(this.getTitle().toString());

		// The loading indicator is shown before any task starts, so it is already up when the
		// first result arrives.
		showLoading();

		userId = SessionManager.getInstance().getCurrentUser().getUserId();
		Log.d("user", "userId in scan history:  " + userId);

		// Only a pull from the bottom of the list fires the refresh listener. loadNextPage checks
		// for this same mode before fetching.
		scanHistoryList.setMode(Mode.PULL_FROM_END);

		adapter = new ScanHistoryAdapter(this);
		adapter.setScanHistory(historyItems);
		scanHistoryList.setAdapter(adapter);
		scanHistoryList.setOnItemClickListener(new MyScanHistoryItemClickListener(this));

		scanHistoryList.setOnRefreshListener(new HistoryRefreshListener(this));
		loadHistory(userId);
	}

	private void loadHistory(String userId) {
		MyScanHistoryTask task = new MyScanHistoryTask(userId);
		task.setListener(this);
		task.start();
	}

	final void loadNextPage() {
		// Earlier scans are fetched only while the list is in PULL_FROM_END mode. pageNumber is
		// sent as it stands, and nothing in this class advances it.
		if (scanHistoryList.getCurrentMode().equals(Mode.PULL_FROM_END)) {
			MyEarlierScanTask task = new MyEarlierScanTask(userId, pageNumber);
			task.setListener(this);
			task.start();
		}
	}

	@Override
	public void onError(NetworkTask task, AppException error) {
		super.onError(task, error);
		// View work for errors and results is posted to the UI thread instead of running in the
		// task callback.
		this.runOnUiThread(new HistoryErrorRunnable(this, task));
	}

	@Override
	public void onResult(NetworkTask task, JSONObject data, boolean isCached) {
		runOnUiThread(new HistoryLoadedRunnable(this, task, data));
	}

}
