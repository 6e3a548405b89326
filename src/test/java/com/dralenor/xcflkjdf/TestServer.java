/*
 * Holds one API server for the whole test JVM and points the app at it by rewriting the
 * API_BASE_URL metadata in the package info Robolectric keeps. await lets tests wait for
 * background network work while main-thread callbacks keep running.
 */
package com.dralenor.xcflkjdf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralenor.ftnet.server.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

/** Starts the API server stand-in once on a free port and points API_BASE_URL at it. */
public class TestServer {
    static ApiServer server;

    public static ApiServer start() throws Exception {
        // Port 0 makes the server take any free port; later calls reuse the same server instance.
        if (server == null) server = new ApiServer(0);
        pointAt(server.getPort());
        return server;
    }

    /** Points the app's API_BASE_URL at a port on this machine. */
    public static void pointAt(int port) {
        var app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("API_BASE_URL", "http://localhost:" + port + "/");
    }

    /** Idles the main looper until done, at most 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of 50 ms give the 30 s limit; idling each round runs callbacks posted to the
        // main thread.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Assert.assertTrue("timed out", done.getAsBoolean());
    }
}
