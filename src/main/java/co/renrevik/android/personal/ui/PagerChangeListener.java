/*
 * Keeps the top tab indicator on the page the ViewPager selects. Scroll events are ignored, and
 * the selected position is passed through unchanged.
 */
package co.renrevik.android.personal.ui;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final ScanResultActivity activity;

    PagerChangeListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.topTabIndicator.setCurrentItem(position);
    }
}
