/*
 * Applies scan history results to MyScanHistoryActivity, where page holds the count of loaded
 * records. A query result replaces the items when page is 0 and appends them otherwise. A delete
 * result resets page to 0 and then calls loadHistory.
 */
package co.renrevik.android.personal.ui;

import org.json.JSONObject;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import co.renrevik.android.personal.model.ScanRecordList;
import co.renrevik.android.personal.service.DeleteScanRecordService;
import co.renrevik.android.personal.service.ScanRecordQueryService;
import co.renrevik.android.personal.service.ServiceTask;

class ScanHistoryResultRunnable implements Runnable {

    final MyScanHistoryActivity activity;

    final JSONObject json;

    final ServiceTask response;

    ScanHistoryResultRunnable(final MyScanHistoryActivity activity, final ServiceTask response,
            final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        if (response instanceof ScanRecordQueryService) {
            ScanRecordList records = new ScanRecordList();
            records.parse(json);
            if (activity.page == 0) {
                activity.adapter.setItems(records.getRecords());
            } else {
                activity.adapter.appendItems(records.getRecords());
                // Only the append path ends the pull-to-refresh gesture.
                activity.listView.onRefreshComplete();
            }
            // When no more data remains, pulling is turned off for the list.
            if (!records.getMoreData()) {
                activity.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // page becomes the number of items now held. For example, it is 20 after a first page
            // of 20, and 35 after 15 more are appended.
            activity.page = activity.adapter.getCount();
        } else if (response instanceof DeleteScanRecordService) {
            activity.page = 0;
            activity.loadHistory();
        }
    }

}
