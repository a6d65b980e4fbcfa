/*
 * Pull-to-refresh callback that calls the activity's loadHistory. The paging state lives on the
 * activity in page.
 */
package co.renrevik.android.personal.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScanHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyScanHistoryActivity activity;

    ScanHistoryRefreshListener(final MyScanHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadHistory();
    }
}
