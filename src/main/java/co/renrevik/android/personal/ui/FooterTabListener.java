/*
 * Switches the main screen's fragment when a footer tab is selected, keeping earlier fragments
 * alive. The old fragment is hidden, and the new one is added on first use and shown after that.
 */
package co.renrevik.android.personal.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;

import co.renrevik.android.personal.R;
import co.renrevik.android.personal.view.OnTabChangedListener;

class FooterTabListener implements OnTabChangedListener {
    final MainActivity activity;

    FooterTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        // management fragment transaction
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment fragment = activity.fragments.get(index);
        Fragment previousFragment = activity.currentFragment;
        // currentFragment is updated before the transaction commits, so the next selection hides
        // this fragment.
        activity.currentFragment = fragment;
        if (previousFragment != null) {
            if (!fragment.isAdded()) {
                ft.hide(previousFragment).add(R.id.fragment_container, fragment).commit();
            } else {
                ft.hide(previousFragment).show(fragment).commit();
            }
        } else {
            // On the first selection there is nothing to hide, so the fragment is only added.
            ft.add(R.id.fragment_container, fragment).commit();
        }
    }
}
