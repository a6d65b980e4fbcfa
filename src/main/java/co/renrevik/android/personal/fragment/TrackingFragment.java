/*
 * Supplies the scan pager's tracking page: createAdapter, called from
 * ScanPageFragment.onCreateView, puts the scan entries into a ScanTrackingAdapter. Entries set
 * after the view exists do not reach the adapter already built.
 */
package co.renrevik.android.personal.fragment;

import android.widget.ListAdapter;

import java.util.List;

import co.renrevik.android.personal.adapter.ScanTrackingAdapter;
import co.renrevik.android.personal.model.ScanResult;

/**
 * Shows the points the scanned product passed. setTrackingEntries must be called before the view
 * is created.
 */
public class TrackingFragment extends ScanPageFragment {

    List<ScanResult.ScanEntry> trackingEntries;

    public void setTrackingEntries(List<ScanResult.ScanEntry> trackingEntries) {
        this.trackingEntries = trackingEntries;
    }

    @Override
    ListAdapter createAdapter() {
        ScanTrackingAdapter adapter = new ScanTrackingAdapter(getActivity());
        // A page that the system recreated was never handed its entries, and stays empty.
        if (trackingEntries != null) {
            adapter.setItems(trackingEntries);
        }
        return adapter;
    }
}
