// Stand-in for the location SDK's client (a device-side service that cannot be had here). Once it
// starts, it delivers the platform's last known location, if there is one, as a GPS fix, on the
// main thread as the SDK would.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class h {

	private final Context context;
	private j option;
	private c listener;
	private boolean started;

	public h(Context context) {
		this.context = context;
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
		LocationManager platform = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location last = platform.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last != null && listener != null) {
				final BDLocation fix = new BDLocation(BDLocation.TypeGpsLocation, last.getLatitude(),
						last.getLongitude(), null, null, null, null);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.a(fix);
					}
				});
			}
		} catch (SecurityException e) {
			// No location permission: no fix.
		}
	}

	public boolean c() {
		return started;
	}

	/** Requests a fix: 0 when the client is started, 1 otherwise. */
	public int b() {
		return started ? 0 : 1;
	}
}
