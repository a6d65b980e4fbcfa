/*
 * Applies a finished ServiceTask result to MessageFragment on the UI thread, reaching directly
 * into its list view, adapter and message list. A load result ends the pull-to-refresh state and,
 * when data came back, replaces the rows with PushTagManager's current organizations. An unfollow
 * result hides the loading indicator.
 */
package co.renrevik.android.personal.fragment;

import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.service.OrgFollowingTask;
import co.renrevik.android.personal.service.OrganizationFollowingService;
import co.renrevik.android.personal.service.ServiceTask;

import org.json.JSONObject;

class LoadMessagesRunnable implements Runnable {

    final MessageFragment fragment;
    final ServiceTask task;
    final JSONObject data;

    LoadMessagesRunnable(MessageFragment fragment, ServiceTask task, JSONObject data) {
        this.fragment = fragment;
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        if (task instanceof OrganizationFollowingService) {
            fragment.listView.onRefreshComplete();
            // A null payload still ends the refresh but keeps the old rows.
            if (data != null) {
                fragment.messages.clear();
                fragment.messages.addAll(PushTagManager.getInstance().getOrganizations());
                fragment.adapter.notifyDataSetChanged();
            }
        }
        else if (task instanceof OrgFollowingTask) {
            fragment.hideLoading();
            OrgFollowingTask orgTask = (OrgFollowingTask) task;
            // An unfollow result drops that organization from the manager's list.
            PushTagManager.getInstance().removeOrganization(orgTask.getOrgId());
        }
    }

}
