/*
 * onCreateView fills a ScanTimelineAdapter with the records, measures the list through
 * ListViewUtil, and sets an empty view showing the scan-empty text. Whenever the page becomes
 * visible to the user after its view exists, it measures the list again and asks the hosting
 * ScanResultActivity to resize its pager to that height.
 */
package co.renrevik.android.personal.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanTimelineAdapter;
import co.renrevik.android.personal.model.ScanResult;
import co.renrevik.android.personal.ui.ScanResultActivity;
import co.renrevik.android.personal.util.ListViewUtil;

/**
 * Shows one list of scan records. setScanData must be called before the view is created, since
 * onCreateView reads scanData directly; without it the list is empty.
 */
public class ScanHistoryFragment extends Fragment {

    ScanResult.ScanRecordList scanData;
    ListView listView;
    int selectedPosition;

    public void setScanData(ScanResult.ScanRecordList scanData) {
        this.scanData = scanData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_history, container, false);
        listView = (ListView) v.findViewById(R.id.lv_scan_history);
        ScanTimelineAdapter adapter = new ScanTimelineAdapter(getActivity());
        // A page that the system recreated was never handed its data, and stays empty.
        if (scanData != null) {
            adapter.setItems(scanData.getRecords());
        }
        listView.setAdapter(adapter);
        selectedPosition = ListViewUtil.calculateListHeight(listView, v);
        // The empty_view layout must contain tv_empty_view, which receives the empty-list text.
        View emptyView = v.findViewById(R.id.empty_view);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_view);
        textView.setText(R.string.scan_empty_scan_info);
        listView.setEmptyView(emptyView);
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView; the getView check skips pages whose
        // list does not exist yet.
        if(isVisibleToUser && getView() != null){
            int listHeight = ListViewUtil.calculateListHeight(listView, null);
            ((ScanResultActivity)getActivity()).adjustPagerHeight(listHeight);
        }
    }

}
