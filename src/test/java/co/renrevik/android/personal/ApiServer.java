package co.renrevik.android.personal;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.rules.ExternalResource;

/**
 * Runs the API server stand-in (stubs/server) on a free local port for one test, and points the
 * app's api.base.url setting at it.
 */
public class ApiServer extends ExternalResource {

    private Process process;

    @Override
    protected void before() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        process = new ProcessBuilder("node", new File("stubs/server/server.js").getAbsolutePath(), String.valueOf(port))
                .redirectErrorStream(true).start();
        // The server prints one line once it listens.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("api.base.url", "http://127.0.0.1:" + port);
    }

    @Override
    protected void after() {
        System.clearProperty("api.base.url");
        process.destroy();
    }
}
