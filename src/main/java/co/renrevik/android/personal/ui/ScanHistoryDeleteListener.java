/*
 * Handles a choice in the scan history long-press dialog by deleting the stored record through the
 * activity, reached via the parent listener. The which value is not read, so every entry leads to
 * the same deletion.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;

import co.renrevik.android.personal.model.ScanRecordList;

class ScanHistoryDeleteListener implements DialogInterface.OnClickListener {

    final ScanHistoryItemLongClickListener parentListener;

    final ScanRecordList.ScanRecord item;

    ScanHistoryDeleteListener(final ScanHistoryItemLongClickListener parent, final ScanRecordList.ScanRecord item) {
        this.parentListener = parent;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.activity.deleteScanRecord(item.getId());
    }

}
