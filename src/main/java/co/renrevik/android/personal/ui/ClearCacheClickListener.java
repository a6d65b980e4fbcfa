/*
 * On confirming the clear-cache dialog, starts a ClearCacheService with the settings activity as
 * its listener. The pressed button's index is ignored.
 */
package co.renrevik.android.personal.ui;

import android.content.DialogInterface;

import co.renrevik.android.personal.service.ClearCacheService;

class ClearCacheClickListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    ClearCacheClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClearCacheService task = new ClearCacheService();
        task.setListener(activity);
        task.register();
    }
}
