/*
 * Applies one organization task result to OrgDetailActivity, choosing the branch by task type. An
 * OrgFollowingTask result returns the button to the follow state and removes the org from
 * PushTagManager. A CreateFollowingService result does the reverse and adds the org. An
 * OrgInfoService result fills the logo, name and description, then reads the follow state from
 * PushTagManager. Each path ends in updateAttentionButton.
 */
package co.renrevik.android.personal.ui;

import org.json.JSONObject;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.ImageTag;
import co.renrevik.android.personal.service.CreateFollowingService;
import co.renrevik.android.personal.service.OrgFollowingTask;
import co.renrevik.android.personal.service.OrgInfoService;
import co.renrevik.android.personal.service.ServiceTask;

class OrgDetailResultRunnable implements Runnable {

    final OrgDetailActivity activity;

    final JSONObject json;

    final ServiceTask response;

    OrgDetailResultRunnable(final OrgDetailActivity activity, final ServiceTask response,
            final JSONObject json) {
        this.activity = activity;
        this.response = response;
        this.json = json;
    }

    @Override
    public void run() {
        // An OrgFollowingTask result is treated as an unfollow: followed becomes false whatever it
        // was before.
        if (response instanceof OrgFollowingTask) {
            activity.attentionButton.setText(R.string.attention_org);
            activity.attentionButton.setBackground(activity.getResources().getDrawable(
                    R.drawable.btn_bg));
            activity.followed = false;
            PushTagManager.getInstance().removeOrganization(activity.orgId);
        } else if (response instanceof CreateFollowingService) {
            activity.attentionButton.setText(R.string.cancel_attention);
            activity.attentionButton.setBackground(activity.getResources().getDrawable(
                    R.drawable.btn_green_bg));
            activity.followed = true;
            // Added under toOrganization(), while removal and the check below use the org id. Follow
            // state stays consistent only while these two values agree.
            PushTagManager.getInstance().addOrganization(activity.organization.toOrganization());
        } else if (response instanceof OrgInfoService) {
            activity.organization.parse(json);
            String url = activity.organization.getLogoUrl();
            ImageTag tag = new ImageTag(url, 0);
            activity.orgLogo.setTag(tag);
            ImageLoader.getInstance().displayImage(url, activity, activity.orgLogo);
            activity.orgNameText.setText(activity.organization.getName());
            activity.orgDescText.setText(activity.organization.getDescription());
            // Follow state is read from PushTagManager by the parsed org id, not from the org info
            // JSON.
            activity.followed = PushTagManager.getInstance().hasOrganization(activity.organization.getId());
        }
        // This runs for every task type, including types that match no branch, so the button is
        // refreshed from followed after each result.
        activity.updateAttentionButton();
    }

}
