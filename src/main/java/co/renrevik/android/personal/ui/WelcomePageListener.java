package co.renrevik.android.personal.ui;

import android.support.v4.view.ViewPager;

class WelcomePageListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    WelcomePageListener(WelcomeActivity activity) {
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
        // currentPage still names the previous dot here, so it must be updated after both dots are
        // switched.
        activity.dotsLayout.getChildAt(activity.currentPage).setEnabled(false);
        // One dot per page, so a position past the page count wraps round to its page.
        activity.dotsLayout.getChildAt(position % activity.pages.size()).setEnabled(true);
        activity.currentPage = position % activity.pages.size();
    }
}
