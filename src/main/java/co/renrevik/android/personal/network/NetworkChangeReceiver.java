/*
 * On each connectivity broadcast, refreshes the shared network state and, when connected, calls
 * LocationManager.isReady.
 */
package co.renrevik.android.personal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import co.renrevik.android.personal.manager.LocationManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

protected Context context;

    @Override
    public void onReceive(Context context, final Intent intent) {
        this.context = context;

        final boolean connectionLost = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        // The refresh must come before isConnected so that the check sees the state after this
        // change rather than a stale one.
        NetworkStateManager.getInstance().refresh();
        if(NetworkStateManager.getInstance().isConnected()) {
            LocationManager.getInstance().isReady();
        }

    }

}
