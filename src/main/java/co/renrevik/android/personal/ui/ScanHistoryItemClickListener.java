/*
 * Opens the detail screen for a tapped scan history row, passing the record's product id and name
 * plus the history screen's title as extras.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.model.ScanRecordList;

class ScanHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final MyScanHistoryActivity activity;

    ScanHistoryItemClickListener(final MyScanHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // The adapter is read at position - 1 because the list position runs one ahead of the
        // adapter index. For example, a tap at position 1 opens item 0.
        ScanRecordList.ScanRecord record = (ScanRecordList.ScanRecord) activity.adapter.getItem(position - 1);
        Intent intent = new Intent(activity, MyScanHistoryDetailActivity.class);
        intent.putExtra("productBaseId", record.getProductBaseId());
        intent.putExtra("productBaseName", record.getProductName());
        intent.putExtra("title", activity.getString(R.string.title_activity_my_scan_history));
        activity.startActivity(intent);
    }
}
