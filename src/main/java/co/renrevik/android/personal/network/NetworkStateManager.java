/*
 * Caches whether the device has a connected active network. isConnected returns the value from the
 * last refresh and is false until refresh first runs. getInstance(context) must create the
 * instance before the context-free getInstance, which otherwise returns null.
 */
package co.renrevik.android.personal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Holds whether the device has a connection; refresh reads it again.
 */
public class NetworkStateManager {

	private static NetworkStateManager instance;

	private final Context context;

	private boolean connected;

	private NetworkStateManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized NetworkStateManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkStateManager(context);
		}
		return instance;
	}

	public static synchronized NetworkStateManager getInstance() {
		return instance;
	}

	public void refresh() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No connectivity service, or no active network, counts as disconnected.
		connected = info != null && info.isConnected();
	}

	public boolean isConnected() {
		return connected;
	}
}
