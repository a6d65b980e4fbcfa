/*
 * Positive-button handler for the delete confirmation dialog. Whatever button id arrives, it asks
 * the handler's MessageFragment to delete the organization id captured at construction.
 */
package co.renrevik.android.personal.fragment;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

    final DeleteDialogHandler handler;
    final String orgId;

    DeleteConfirmClickListener(DeleteDialogHandler handler, String orgId) {
        this.handler = handler;
        this.orgId = orgId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.fragment.deleteMessage(orgId);
    }

}
