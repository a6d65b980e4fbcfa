package co.renrevik.android.personal.ui;

import android.app.Application;

import co.renrevik.android.personal.device.DeviceGeoLocationManager;
import co.renrevik.android.personal.device.DeviceManager;
import co.renrevik.android.personal.device.DeviceManager2;
import co.renrevik.android.personal.device.SessionManager;
import co.renrevik.android.personal.network.CacheManager;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.NetworkManager;

public class MyApplication extends Application {

  @Override
  public void onCreate() {
    // Runs once per process, before any activity is created.
    super.onCreate();

    // SMS verification SDK: app id and app key
    com.b.a.r.a(this, "YOUR_APP_ID", "YOUR_APP_KEY");

    // initialize device manager
    DeviceManager.init(this);
    // initialize network
    NetworkManager.getInstance(this).init();
    // initialize user session
    SessionManager.getInstance(this).load();

    // initialize image loader
    CacheManager.init(this);
    ImageLoader.init(this);

    // The context-taking call comes first, before the no-argument getInstance() on the next line.
    DeviceGeoLocationManager.getInstance(this);
    DeviceGeoLocationManager.getInstance().onStop();
    // Created here with the application context; the activities call getInstance() without one.
    DeviceManager2.getInstance(this);
  }

}
