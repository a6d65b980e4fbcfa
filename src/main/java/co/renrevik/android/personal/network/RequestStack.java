/*
 * Holds pending image requests for one loader on a Stack, so the newest request is served first.
 */
package co.renrevik.android.personal.network;

import android.widget.ImageView;

import java.util.Stack;

class RequestStack {
	final ImageLoader loader;
	Stack requests;

	RequestStack(ImageLoader loader) {
		this.loader = loader;
		requests = new Stack();
	}

	/**
	 * Removes every request aimed at this exact view instance. The index moves on only when
	 * nothing is removed, because a removal shifts the later items down.
	 */
	public void removeRequestsFor(ImageView view) {
		int i = 0;
		while (i < requests.size()) {
			ImageRequest request = (ImageRequest) requests.get(i);
			if (request.view == view)
				requests.remove(i);
			else
				i += 1;
		}
	}
}
