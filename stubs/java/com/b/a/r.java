// Stand-in for the SMS code service's SDK (a sign-in service that cannot be had here). It sends
// no SMS: it issues a code per phone, writes it to the log where a run can read it, and verify
// compares the entered code with it. Callbacks arrive on the main thread.
package com.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class r {

	private static final String TAG = "SmsCode";

	private static final Map<String, String> issued = new HashMap<String, String>();

	private static final SecureRandom random = new SecureRandom();

	/** Registers the app with the service; this stand-in only logs it. */
	public static void a(Context context, String appId, String appKey) {
		Log.i(TAG, "initialised for app " + appId);
	}

	/** Requests a code for the phone; the callback hears when it is issued. */
	public static void a(String phone, String appName, String purpose, int length, bg callback) {
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (issued) {
			issued.put(phone, code);
		}
		Log.i(TAG, "code for " + phone + ": " + code);
		deliver(callback, null);
	}

	/** Verifies the code entered for the phone; a wrong or unknown code is an error. */
	public static void a(String code, String phone, l callback) {
		String expected;
		synchronized (issued) {
			expected = issued.get(phone);
		}
		if (expected != null && expected.equals(code)) {
			synchronized (issued) {
				issued.remove(phone);
			}
			deliver(callback, null);
		} else {
			deliver(callback, new f("wrong code for " + phone));
		}
	}

	private static void deliver(final bg callback, final f error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(error);
			}
		});
	}
}
