/*
 * Dialog button handler that starts an OrgFollowingTask for the activity's orgId. The activity is
 * set as the listener before register, and loading is shown while the task runs.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;

import co.renrevik.android.personal.service.OrgFollowingTask;

class FollowDialogClickListener implements DialogInterface.OnClickListener {

    final OrgDetailActivity activity;

    FollowDialogClickListener(final OrgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrgFollowingTask task = new OrgFollowingTask(activity.orgId);
        task.setListener(activity);
        activity.showLoading();
        task.register();
    }
}
