/*
 * Base for the scan result pages. onCreateView inflates one list, asks the subclass for its
 * adapter and hooks up the empty view. When the page becomes visible, the list's measured height
 * is handed to ScanResultActivity so that the pager fits it.
 */
package co.renrevik.android.personal.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.ui.ScanResultActivity;
import co.renrevik.android.personal.util.ListViewUtil;

/**
 * A page of the scan result's pager: one list, whose height the pager takes when it is shown.
 */
abstract class ScanPageFragment extends Fragment {

    ListView listView;

    /** The page's rows; the data must be set before the view is created. */
    abstract ListAdapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_history, container, false);
        listView = (ListView) v.findViewById(R.id.lv_scan_history);
        listView.setAdapter(createAdapter());
        listView.setEmptyView(v.findViewById(R.id.empty_view));
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, while listView is still null, and the height is
        // then not pushed. The cast requires the host to be ScanResultActivity.
        if (isVisibleToUser && getView() != null) {
            ((ScanResultActivity) getActivity()).adjustPagerHeight(ListViewUtil.calculateListHeight(listView, null));
        }
    }
}
