package co.renrevik.android.personal.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import co.renrevik.android.personal.manager.AppManager;

/**
 * Moves the enabled dot like WelcomePageListener. On the last page it also hides the dots and
 * marks first launch as done.
 */
class WelcomeLastPageListener implements ViewPager.f {
    final WelcomeActivity activity;

    WelcomeLastPageListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void a(int position) {
        activity.dotsLayout.getChildAt(activity.currentPage).setEnabled(false);
        // The position is taken modulo the page count, for the dots too. With 4 pages, position 7
        // gives 3, which is the last page.
        activity.dotsLayout.getChildAt(position % activity.pages.size()).setEnabled(true);
        activity.currentPage = position % activity.pages.size();

        int position2 = position % activity.pages.size();
        if (position2 == activity.pages.size() - 1) {
            activity.dotsLayout.setVisibility(View.GONE);
            AppManager.getInstance().markFirstInDone();
        } else {
            // Leaving the last page brings the dots back.
            if (activity.dotsLayout.getVisibility() == View.GONE) {
                activity.dotsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
