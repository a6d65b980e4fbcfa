package co.renrevik.android.personal.ui;

import android.support.v4.view.ViewPager;

class WelcomePageListener implements ViewPager.f {
    final WelcomeActivity activity;

    WelcomePageListener(WelcomeActivity activity) {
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
        // currentPage still names the previous dot here, so it must be updated after both dots are
        // switched.
        activity.dotsLayout.getChildAt(activity.currentPage).setEnabled(false);
        activity.dotsLayout.getChildAt(position).setEnabled(true);
        activity.currentPage = position;
    }
}
