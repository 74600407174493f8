package com.selvevex.selvevex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;

import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.map.MapView;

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
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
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
        boolean appSubscribed = EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication());
        bus.set(null, null);
        if (appSubscribed) EventBus.getDefault().register(RuntimeEnvironment.getApplication()); // as this test's app did
        NetworkClient.loginRequired = false;
        // a tap whose re-enable post an earlier test's looper dropped would block this test's bound clicks
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        server = StubServer.start(0);
        UrlConfig.setBaseUrl(server.getBaseUrl());
        MApplication.getAppContext().getSharedPreferences("app_car_shared_preference", 0).edit()
                .putString("MAP_SERVER_URL", server.getBaseUrl())
                .putString("FP_SERVER_URL", server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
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

    /** Draws the indoor map as the screen would, pans the map point into view and taps it with a finger. */
    protected static void tap(MapView map, float x, float y) throws Exception {
        Canvas screen = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        map.draw(screen);
        float zoom; // once drawn, the map zooms to its start level
        do { zoom = map.getZoomLevel(); Thread.sleep(300); } while (zoom != map.getZoomLevel());
        map.scrollMap(x, y);
        map.draw(screen);
        Point p = map.toScreenPoint(new TDPointF(x, y));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }
}
