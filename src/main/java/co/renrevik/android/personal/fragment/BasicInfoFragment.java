package co.renrevik.android.personal.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.adapter.ScanDetailSimpleAdapter;
import co.renrevik.android.personal.model.ScanResult;
import co.renrevik.android.personal.ui.ScanResultActivity;
import co.renrevik.android.personal.util.ListViewUtil;

/**
 * Shows the scanned product's detail rows. setProduct must be called before the view is created.
 */
public class BasicInfoFragment extends Fragment {

    ScanResult.Product product;
    ListView listView;

    public void setProduct(ScanResult.Product product) {
        this.product = product;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan_history, container, false);
        listView = (ListView) v.findViewById(R.id.lv_scan_history);
        ScanDetailSimpleAdapter adapter = new ScanDetailSimpleAdapter(getActivity());
        adapter.setItems(product.getItems());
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
