/*
 * Runs on the UI thread after the history load fails and only calls onRefreshComplete, so the list
 * leaves its refreshing state.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.service.ServiceTask;

/**
 * A failed load ends the list's refresh; the error itself is shown by BaseActivity.
 */
class HistoryErrorRunnable implements Runnable {
    final MyScanHistoryActivity activity;
    final ServiceTask task;

    HistoryErrorRunnable(MyScanHistoryActivity activity, ServiceTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
