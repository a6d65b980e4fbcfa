/*
 * Returns the tapped child of the grouped organization list to the caller. Its id and name are put
 * as extras on the activity's own intent, which is set as the result with code 222, and then the
 * activity finishes.
 */
package co.renrevik.android.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import co.renrevik.android.personal.view.PinnedHeaderListView;

class OrgNameSelectListener extends PinnedHeaderListView.OnGroupClickListener {

    final OrgNameListActivity activity;

    OrgNameSelectListener(final OrgNameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildClick(AdapterView<?> adapterView, View view, int groupPosition,
            int childPosition, long rowId) {
        // groupPosition indexes orgNames and childPosition indexes that group's products, so both
        // must match the groups given to the adapter.
        String id = activity.orgNames.get(groupPosition).getProducts().get(childPosition).getId();
        String name = activity.orgNames.get(groupPosition).getProducts().get(childPosition)
                .getName();
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("productBaseId", id);
        bundle.putString("productBaseName", name);
        intent.putExtras(bundle);
        activity.setResult(222, intent);
        activity.finish();
    }

    /**
     * Taps on group headers do nothing.
     */
    @Override
    public void onGroupClick(AdapterView<?> adapterView, View view, int groupPosition, long rowId) {

    }
}
