/*
 * Every PushTagManager change kind, whether tags, the organization list or one organization, leads
 * to the same full recount from getTotalValue.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.manager.PushTagManager;

/**
 * Keeps the messages tab's indicator in step with the unread total of the followed makers.
 */
class MainAccountListener implements PushTagManager.ChangeListener {
    final MainActivity activity;

    MainAccountListener(MainActivity activity) {
        this.activity = activity;
    }

    private void refresh() {
        // The footer bar is a view, so its update is posted to the UI thread whichever thread made
        // the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The indicator shows for any positive total; a total of zero hides it.
                activity.footerBar.setIndicatorVisible(PushTagManager.getInstance().getTotalValue() > 0);
            }
        });
    }

    @Override
    public void onTagsChanged() {
        refresh();
    }

    @Override
    public void onOrganizationsChanged() {
        refresh();
    }

    @Override
    public void onOrganizationUpdated(String organizationId) {
        refresh();
    }
}
