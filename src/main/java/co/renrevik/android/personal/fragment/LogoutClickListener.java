/*
 * Confirm button of the logout dialog: it ends the session, starts WelcomeActivity in a fresh task
 * and finishes the current activity.
 */
package co.renrevik.android.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.ui.WelcomeActivity;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final ProfileFragment fragment;

    LogoutClickListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        SessionManager.getInstance().logout();
        Intent intent = new Intent(fragment.getActivity(), WelcomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the old task, so Back cannot
        // return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
