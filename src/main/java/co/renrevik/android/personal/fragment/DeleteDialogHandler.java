/*
 * Opens a confirmation dialog when a message row's delete control is clicked. Confirming passes
 * the organization id to MessageFragment.deleteMessage through DeleteConfirmClickListener, while
 * the negative button only dismisses the dialog.
 */
package co.renrevik.android.personal.fragment;

import android.app.AlertDialog;
import android.text.Html;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.Organization;

/**
 * Delete dialog handler.
 */
class DeleteDialogHandler implements MessageFragment.OnMessageDeleteListener {

    final MessageFragment fragment;

    DeleteDialogHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteClicked(Organization organization) {
        String orgId = organization.getId();
        // delete_watch_confirm is a format pattern filled with the organization name and then
        // rendered as HTML, so markup in the resource shows as styled text.
        String confirmMessage = String.format(fragment.getString(R.string.delete_watch_confirm), organization.getName());
        new AlertDialog.Builder(fragment.getActivity())
            .setMessage(Html.fromHtml(confirmMessage))
            .setPositiveButton(R.string.delete_watch, new DeleteConfirmClickListener(this, orgId))
            .setNegativeButton(R.string.no, null)
            .create().show();
    }

}
