/*
 * Fragment base that forwards showLoading and hideLoading to the hosting activity when that
 * activity is a BaseActivity, and does nothing otherwise. Each subclass must supply a title.
 */
package co.renrevik.android.personal.fragment;

import android.app.Activity;
import android.app.Fragment;

import co.renrevik.android.personal.ui.BaseActivity;

public abstract class BaseFragment extends Fragment {

    protected void showLoading() {
        final Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    protected void hideLoading() {
        final Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract String getTitle();

}
