/*
 * Runs on the UI thread once a collection cancel succeeds: it closes the loading dialog, drops the
 * entry, redraws the list and confirms with a toast.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.service.CancelCollectionService;
import co.renrevik.android.personal.service.ServiceTask;
import co.renrevik.android.personal.util.ToastUtil;

/**
 * A cancelled collection's row leaves the list.
 */
class MyCollectionRemoveTask implements Runnable {
    final MyCollectionActivity activity;
    final ServiceTask task;

    MyCollectionRemoveTask(MyCollectionActivity activity, ServiceTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        activity.hideLoading();
        // The cast holds only when this runnable is made for a CancelCollectionService; any other
        // task throws ClassCastException.
        activity.collectionList.remove(((CancelCollectionService) task).getCollectionId());
        activity.adapter.notifyDataSetChanged();
        ToastUtil.showToast(activity, R.string.cancel_collection_success, true);
    }
}
