package com.example.aspdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.aspdemo.app.MainActivity;
import com.example.aspdemo.stub.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Starts the app as its launcher would, on Robolectric, beside the app's server stand-in on the port
 * that the app's base_url names, and reports each screen that opens. Run by the README's start
 * command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(18080, Paths.get("stubs/server/seed.json"));
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("Started: " + activity.getClass().getSimpleName());
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("Screen opened: " + activity.getClass().getSimpleName()
                        + (activity.isFinishing() ? " (finished)" : ""));
                next = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
            }
        } finally {
            server.stop();
        }
    }
}
