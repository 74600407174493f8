package com.selvevex.selvevex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrovan.tdnavigationmodule.MApplication;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.UrlConfig;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * Job tests: the app (MApplication from the manifest) against the replacement server, started in-process on a
 * free port; the base URL and the map and fingerprint server settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // the preference singleton outlives one test's application: let it bind to this one's
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // so do the event bus (with the screens of earlier tests still subscribed) and the "log in first" flag
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        NetworkClient.loginRequired = false;
        server = StubServer.start(0);
        UrlConfig.setBaseUrl(server.getBaseUrl());
        MApplication.getAppContext().getSharedPreferences("app_car_shared_preference", 0).edit()
                .putString("MAP_SERVER_URL", server.getBaseUrl())
                .putString("FP_SERVER_URL", server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // a tap whose re-enable post the looper reset dropped would block the next test's bound clicks
        Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
    }

    /** Runs the main looper until the condition holds (replies come from worker threads), or fails after 20 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
