package co.renrevik.android.personal.ui;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanHistoryAdapter;
import co.renrevik.android.personal.annotation.FieldIndex;
import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.model.EmptyModel;
import co.renrevik.android.personal.model.ScanRecordList;
import co.renrevik.android.personal.service.ScanRecordQueryService;
import co.renrevik.android.personal.service.ServiceTask;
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
 * Lists the current user's scan history. The first page comes from ScanRecordQueryService, and later
 * pages come from ScanRecordQueryService when the list is pulled from its end.
 */
public class MyScanHistoryActivity extends BaseActivity implements ServiceTask.Listener {

	@FieldIndex(index = R.id.title_bar)
	TitleBar titleBar;
	@FieldIndex(index = R.id.lv_my_scan_history)
	PullToRefreshListView scanHistoryList;
	@FieldIndex(index = R.id.tv_show_dear_scan)
	TextView dearScanText;

	ScanHistoryAdapter adapter;

	/**
	 * Kept in a field because loadNextPage reuses it for every later page request.
	 */
	String userId;
	int pageNumber;
	int pageSize;

	private EmptyModel historyModel = new EmptyModel();

	ScanRecordList historyData;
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

		userId = SessionManager.getInstance().getLoginInfo().getUserId();
		Log.d("user", "userId in scan history:  " + userId);

		// Only a pull from the bottom of the list fires the refresh listener. loadNextPage checks
		// for this same mode before fetching.
		scanHistoryList.setMode(Mode.PULL_FROM_END);

		adapter = new ScanHistoryAdapter(this);
		adapter.setScanHistory(historyItems);
		scanHistoryList.setAdapter(adapter);
		scanHistoryList.setOnItemClickListener(new ScanHistoryItemClickListener(this));

		scanHistoryList.setOnRefreshListener(new ScanHistoryRefreshListener(this));
		loadHistory(userId);
	}

	private void loadHistory(String userId) {
		ScanRecordQueryService task = new ScanRecordQueryService(userId);
		task.setListener(this);
		task.register();
	}

	final void loadNextPage() {
		// Earlier scans are fetched only while the list is in PULL_FROM_END mode. pageNumber is
		// sent as it stands, and nothing in this class advances it.
		if (scanHistoryList.getCurrentMode().equals(Mode.PULL_FROM_END)) {
			ScanRecordQueryService task = new ScanRecordQueryService(userId, pageNumber);
			task.setListener(this);
			task.register();
		}
	}

	@Override
	public void onError(ServiceTask task, BaseException error) {
		super.onError(task, error);
		// View work for errors and results is posted to the UI thread instead of running in the
		// task callback.
		this.runOnUiThread(new HistoryErrorRunnable(this, task));
	}

	@Override
	public void onResult(ServiceTask task, JSONObject data, boolean isCached) {
		runOnUiThread(new ScanHistoryResultRunnable(this, task, data));
	}

}
