/*
 * Reports a failed MessageFragment task on the UI thread. It ends the refresh state, hides the
 * loading indicator and shows the error's message as a toast, covering both a failed load and a
 * failed unfollow.
 */
package co.renrevik.android.personal.fragment;

import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.util.ToastUtil;

class ShowErrorRunnable implements Runnable {

    final MessageFragment fragment;
    final BaseException error;

    ShowErrorRunnable(MessageFragment fragment, BaseException error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
        fragment.hideLoading();
        ToastUtil.showToast(fragment.getActivity(), error.getMessage(), true);
    }

}
