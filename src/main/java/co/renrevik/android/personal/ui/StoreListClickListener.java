/*
 * Lists the product's stores in a dialog when the detail links have titles; picking one opens its
 * URL through StoreItemClickListener. With no titles the click does nothing.
 */
package co.renrevik.android.personal.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

class StoreListClickListener implements View.OnClickListener {
    final ScanResultActivity activity;

    StoreListClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<String> storeNames = activity.scanData.getDetailLinks().getTitles();
        if (storeNames != null && storeNames.size() > 0) {
            List<String> stores = activity.scanData.getDetailLinks().getUrls();
            String[] itemNames = new String[storeNames.size()];
            for (int i = 0; i < storeNames.size(); ++i) {
                // Each label is the manufacturer name, then the title, then a fixed suffix.
                itemNames[i] = activity.scanDetail.getManufacturer().getName() + storeNames.get(i) + "直营店";
            }
            DialogInterface.OnClickListener listener = new StoreItemClickListener(this, stores);
            // Because setCancelable is false, back and outside taps leave the dialog open. Only an
            // item or the cancel button closes it.
            new AlertDialog.Builder(activity).setItems(itemNames, listener).setCancelable(false)
                    .setPositiveButton(android.R.string.cancel, null).create().show();
        }
    }
}
