/*
 * Runnable that, when run, hides the welcome fragment's loading indicator, then shows the error's
 * message as a toast titled with the fragment's title.
 */
package co.renrevik.android.personal.fragment;

import co.renrevik.android.personal.error.BaseException;
import co.renrevik.android.personal.util.ToastUtils;

class ErrorMessageTask implements Runnable {

	final WelcomeFragment owner;
	final BaseException error;

	ErrorMessageTask(WelcomeFragment fragment, BaseException error) {
		this.owner = fragment;
		this.error = error;
	}

	@Override
	public void run() {
		owner.hideLoading();
		ToastUtils.showToast(owner.getTitle(), error.getMessage(), false);
	}
}
