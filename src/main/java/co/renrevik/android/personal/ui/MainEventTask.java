/*
 * After an OrganizationFollowingService result, shows the footer indicator only when
 * PushTagManager's total is above zero. Other results leave the indicator unchanged.
 */
package co.renrevik.android.personal.ui;

import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.service.OrganizationFollowingService;
import co.renrevik.android.personal.service.ServiceTask;

class MainEventTask implements Runnable {
    final MainActivity activity;
    final ServiceTask result;

    MainEventTask(MainActivity activity, ServiceTask result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (result instanceof OrganizationFollowingService) {
            // The followed list is in: the messages tab's indicator shows its unread total.
            activity.footerBar.setIndicatorVisible(PushTagManager.getInstance().getTotalValue() > 0);
        }
    }
}
