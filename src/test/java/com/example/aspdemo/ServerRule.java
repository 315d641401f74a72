package com.example.aspdemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.example.aspdemo.stub.AppServer;

import org.junit.rules.ExternalResource;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * Runs the app's server stand-in, fresh from its seed, on the port that the app's base_url names,
 * for each test.
 */
public class ServerRule extends ExternalResource {
    private AppServer server;

    @Override
    protected void before() throws Throwable {
        // utilcode keeps its SPUtils in a static map that outlives one test's app: start from a fresh install
        SPUtils.getInstance().clear(true);
        SPUtils.getInstance("Utils").clear(true);
        up();
    }

    /** Starts the server fresh from its seed: its accounts' earlier logins are gone. */
    public void up() throws Exception {
        long end = System.currentTimeMillis() + 180000;
        while (server == null) {
            try {
                server = AppServer.start(18080, Paths.get("stubs/server/seed.json"));
            } catch (BindException e) {
                // another run on this machine holds the port: wait for it
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Takes the server down, as a lost connection would, until up(). */
    public void down() {
        server.stop();
        server = null;
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, as the app's requests answer on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
