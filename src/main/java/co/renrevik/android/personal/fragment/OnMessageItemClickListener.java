/*
 * Opens MessageDetailActivity for a tapped organization row, passing its name and id as the
 * orgName and orgId extras.
 */
package co.renrevik.android.personal.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import co.renrevik.android.personal.model.Organization;
import co.renrevik.android.personal.ui.MessageDetailActivity;

class OnMessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    OnMessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts one row before the adapter's items, so list position 1
        // is adapter item 0.
        Organization organization = (Organization) fragment.adapter.getItem(position - 1);
        String name = organization.getName();
        String orgId = organization.getId();
        Intent intent = new Intent(fragment.getActivity(), MessageDetailActivity.class);
        intent.putExtra("orgName", name);
        intent.putExtra("orgId", orgId);
        fragment.startActivity(intent);
    }

}
