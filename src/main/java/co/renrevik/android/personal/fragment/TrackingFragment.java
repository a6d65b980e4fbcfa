package co.renrevik.android.personal.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanTrackingAdapter;
import co.renrevik.android.personal.model.ScanResult;
import co.renrevik.android.personal.ui.ScanResultActivity;
import co.renrevik.android.personal.util.ListViewUtil;

/**
 * Shows the points the scanned product passed. setTrackingEntries must be called before the view is created.
 */
public class TrackingFragment extends Fragment {

    List<ScanResult.ScanEntry> trackingEntries;
    ListView listView;

    public void setTrackingEntries(List<ScanResult.ScanEntry> trackingEntries) {
        this.trackingEntries = trackingEntries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_history, container, false);
        listView = (ListView) v.findViewById(R.id.lv_scan_history);
        ScanTrackingAdapter adapter = new ScanTrackingAdapter(getActivity());
        adapter.setItems(trackingEntries);
        listView.setAdapter(adapter);
        listView.setEmptyView(v.findViewById(R.id.empty_view));
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            ((ScanResultActivity) getActivity()).adjustPagerHeight(ListViewUtil.calculateListHeight(listView, null));
        }
    }
}
