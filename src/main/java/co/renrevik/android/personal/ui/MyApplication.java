/*
 * Process-wide start-up: onCreate runs when the application starts, before any of its activities,
 * and prepares the shared managers the screens use. The order is com.b.a.r.a with the context and
 * two strings, then the app, network and session managers, the cache and image loader, location
 * and push-tag managers. Because the session is loaded here, activities later reach SessionManager
 * through getInstance() without passing a context.
 */
package co.renrevik.android.personal.ui;

import android.app.Application;

import co.renrevik.android.personal.manager.LocationManager;
import co.renrevik.android.personal.manager.AppManager;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.network.CacheManager;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.NetworkStateManager;

public class MyApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();

    // SMS verification SDK: app id and app key
    com.b.a.r.a(this, "YOUR_APP_ID", "YOUR_APP_KEY");

    // initialize app manager
    AppManager.init(this);
    // initialize network
    NetworkStateManager.getInstance(this).refresh();
    // initialize user session
    SessionManager.getInstance(this).load();

    // initialize image loader
    CacheManager.init(this);
    // Runs right after CacheManager.init, keeping the cache set up before the image loader.
    ImageLoader.init(this);

    LocationManager.init(this);
    // LocationManager.init comes first, and reset is then called on the instance it provides.
    LocationManager.getInstance().reset();
    PushTagManager.init(this);
  }

}
