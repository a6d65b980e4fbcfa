/*
 * Opens OrgDetailActivity for the message's organization, passing its orgId and hasFollowed set to
 * true.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.view.View;

class MessageOrgClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    MessageOrgClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                OrgDetailActivity.class);
        intent.putExtra("orgId", activity.orgId);
        // hasFollowed is always true from a message screen, unlike OrgDetailClickListener, which
        // sends no such extra.
        intent.putExtra("hasFollowed", true);
        activity.startActivity(intent);
    }
}
