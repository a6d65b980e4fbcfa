/*
 * Gives each test its own server process and cleans up after it. before finds a free port,
 * launches the Node script with that port, and blocks until the script prints its first line; only
 * then does it publish the base URL as a system property. after removes the property, kills the
 * process, and nulls the static instance field of each listed class through reflection.
 */
package co.renrevik.android.personal;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.rules.ExternalResource;

import co.renrevik.android.personal.manager.AppManager;
import co.renrevik.android.personal.manager.LocationManager;
import co.renrevik.android.personal.manager.PushTagManager;
import co.renrevik.android.personal.manager.SessionManager;
import co.renrevik.android.personal.network.CacheManager;
import co.renrevik.android.personal.network.ImageLoader;
import co.renrevik.android.personal.network.NetworkStateManager;
import co.renrevik.android.personal.service.LoginPhoneService;

/**
 * Runs the API server stand-in (stubs/server) on a free local port for one test, and points the
 * app's api.base.url setting at it. Afterwards it drops the app's singletons: Robolectric makes a
 * new application for each test in the same class loader, and MyApplication must set them up anew.
 */
public class ApiServer extends ExternalResource {

    private Process process;

    @Override
    protected void before() throws Exception {
        int port;
        // Binding to port 0 lets the OS pick a free port. The socket is closed at once so the
        // server process can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Merging stderr into stdout means a startup error message also releases the readLine
        // below instead of leaving it waiting.
        process = new ProcessBuilder("node", new File("stubs/server/server.js").getAbsolutePath(), String.valueOf(port))
                .redirectErrorStream(true).start();
        // The server prints one line once it listens.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        // Set last, so no request can be aimed at the port before the server listens.
        System.setProperty("api.base.url", "http://127.0.0.1:" + port);
    }

    /** Logs in with the phone through the app's own service. */
    static void logIn(String phone) {
        LoginPhoneService login = new LoginPhoneService(phone);
        // The recorder's outcome is discarded; callers check the session afterwards instead.
        login.setListener(new ApiClientTest.Recorder());
        login.run();
    }

    @Override
    protected void after() {
        System.clearProperty("api.base.url");
        process.destroy();
        // Each listed class must declare a static field named instance. If one is missing,
        // IllegalStateException is thrown from teardown and the remaining fields are left unreset.
        for (Class<?> type : new Class<?>[] {SessionManager.class, AppManager.class, CacheManager.class,
                ImageLoader.class, PushTagManager.class, LocationManager.class, NetworkStateManager.class,
                com.mining.app.zxing.a.e.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
