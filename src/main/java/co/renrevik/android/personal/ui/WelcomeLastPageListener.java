/*
 * Moves the enabled dot to the selected welcome page. On the last page it hides the dots and calls
 * AppManager.markFirstInDone, and selecting any other page shows the dots again.
 */
package co.renrevik.android.personal.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import co.renrevik.android.personal.manager.AppManager;

class WelcomeLastPageListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    WelcomeLastPageListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The dot at the stored currentPage is disabled first, so only the new page's dot is left
        // enabled.
        activity.dotsLayout.getChildAt(activity.currentPage).setEnabled(false);
        // The position is taken modulo the page count, for the dots too. With 4 pages, position 7
        // gives 3, which is the last page.
        activity.dotsLayout.getChildAt(position % activity.pages.size()).setEnabled(true);
        activity.currentPage = position % activity.pages.size();

        int page = position % activity.pages.size();
        // markFirstInDone is called every time the last page is selected, not only the first time.
        if (page == activity.pages.size() - 1) {
            activity.dotsLayout.setVisibility(View.GONE);
            AppManager.getInstance().markFirstInDone();
        } else {
            if (activity.dotsLayout.getVisibility() == View.GONE) {
                activity.dotsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
