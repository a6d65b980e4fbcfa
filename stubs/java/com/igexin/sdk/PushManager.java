// Stand-in for the push SDK: keeps the tags the app subscribes to; nothing is pushed from here.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager instance = new PushManager();

	private Tag[] tags = new Tag[0];

	public static PushManager getInstance() {
		return instance;
	}

	/** Replaces the subscribed tags; 0 is success. */
	public int setTag(Context context, Tag[] tags) {
		// Only stores a copy and returns 0; unlike the SDK, nothing is sent on.
		this.tags = tags.clone();
		return 0;
	}

}
