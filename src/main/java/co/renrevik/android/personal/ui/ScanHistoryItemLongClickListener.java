/*
 * On a long press, shows a dialog listing the action_scan_history strings for the pressed record.
 * A choice in that dialog is handled by ScanHistoryDeleteListener.
 */
package co.renrevik.android.personal.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ScanRecordList;

class ScanHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyScanHistoryActivity activity;

    ScanHistoryItemLongClickListener(final MyScanHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Same position - 1 offset as the tap listener: the list position runs one ahead of the
        // adapter index.
        final ScanRecordList.ScanRecord record = (ScanRecordList.ScanRecord) activity.adapter.getItem(position - 1);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, activity.getResources().getStringArray(
                        R.array.action_scan_history));
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setAdapter(adapter,
                new ScanHistoryDeleteListener(this, record));
        dialog.create().show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
