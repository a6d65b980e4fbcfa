/*
 * Supplies the scan pager's basic-info page: each time ScanPageFragment builds the view,
 * createAdapter wraps the product's detail rows in a ScanDetailSimpleAdapter. A product set after
 * the view exists does not reach the adapter already built.
 */
package co.renrevik.android.personal.fragment;

import android.widget.ListAdapter;

import co.renrevik.android.personal.adapter.ScanDetailSimpleAdapter;
import co.renrevik.android.personal.model.ScanResult;

/**
 * Shows the scanned product's detail rows. setProduct must be called before the view is created.
 */
public class BasicInfoFragment extends ScanPageFragment {

    ScanResult.Product product;

    public void setProduct(ScanResult.Product product) {
        this.product = product;
    }

    @Override
    ListAdapter createAdapter() {
        ScanDetailSimpleAdapter adapter = new ScanDetailSimpleAdapter(getActivity());
        // A page that the system recreated was never handed its product, and stays empty.
        if (product != null) {
            adapter.setItems(product.getItems());
        }
        return adapter;
    }
}
