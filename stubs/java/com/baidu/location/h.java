// Stand-in for the location SDK's client. There is no location device here: it starts and
// accepts requests, and no fix ever reaches the listener.
package com.baidu.location;

import android.content.Context;

public class h {

	private c listener;
	private j option;
	private boolean started;

	public h(Context context) {
	}

	public void a(j option) {
		this.option = option;
	}

	public void b(c listener) {
		this.listener = listener;
	}

	/** Starts the client. */
	public void d() {
		started = true;
	}

	public boolean c() {
		return started;
	}

	/** Requests a fix: 0 when the client is started, 1 otherwise. */
	public int b() {
		return started ? 0 : 1;
	}

}
