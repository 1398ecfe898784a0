/*
 * Shared by screen tests: a class-wide stub backend whose files live in a temp folder, a wait loop
 * that drives Robolectric's paused main looper while real threads work, and a text search over
 * view trees. startServer must run before any activity reads UrlUtil.ipAddress. The data folder is
 * shared by every test in a class, so files a test adds stay until it removes them.
 */
package com.calrivan.master;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrivan.master.util.UrlUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.Server;

/** Base of the screen tests that reach the backend: the stub server, waiting on background work, finding shown text. */
public abstract class TestSupport {
    /**
     * The folder handed to the stub server. Tests put files here for it to serve and read back
     * what it received.
     */
    protected static Path data;
    private static HttpServer server;

    /** Starts stubs/server on a free local port with an empty data folder and points the app at it. */
    @BeforeClass
    public static void startServer() throws IOException {
        // toRealPath resolves symbolic links in the temp path.
        data = Files.createTempDirectory("server").toRealPath();
        // Port 0 lets the system pick a free port, and the actual port is read back from the
        // server's address.
        server = Server.start(0, data);
        UrlUtil.ipAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/GaoXiao/";
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) shuts down at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Crouton's queue outlives a test's activity. */
    @After
    public void clearNotices() {
        Crouton.cancelAllCroutons();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // This runs up to 500 rounds, each advancing the looper by 10 ms and sleeping 10 ms of
        // real time, so it waits at least about 5 s. The looper runs the posted callbacks, while
        // the sleep lets HTTP and AsyncTask threads make progress.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last idle runs anything posted after the final check, before the verdict.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The shown view whose text starts with the given one, or null. */
    public static TextView findText(View view, String text) {
        // This is a prefix match that returns the first hit, depth-first in child order. An empty
        // text matches the first TextView found.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
