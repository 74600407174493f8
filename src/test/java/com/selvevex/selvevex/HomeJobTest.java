/*
 * Tests the web home and supplies static helpers that MainJobTest reuses. login signs in through
 * UserApi and hands the reply from the main looper back to the test. start builds screens and
 * records them, so destroyStarted can tear them down after each test. nextScreen skips
 * permission-request intents. The tests check the web view's loaded URLs as location, reload and
 * back-key events arrive, and follow the privacy flow from HomeActivity to WebViewActivity.
 */
package com.selvevex.selvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.web.WebViewActivity;
import com.jalrovan.tdnavigationmodule.MApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The web home (HomeActivity hosting WebViewFragment) with its privacy check, location, reload and exit. */
public class HomeJobTest extends ServerTestBase {

    /** Signs the seed user in through the app's own request, so later requests carry its session; returns its jwt. */
    public static String login(String phone) throws Exception {
        // A one-element array lets the anonymous handler pass its reply out to the waiting test.
        final Message[] reply = new Message[1];
        UserApi.loginWithPassword(phone, "123456", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                reply[0] = Message.obtain(msg);
            }
        });
        // The reply is posted to the main looper, which waitUntil idles between checks.
        waitUntil(() -> reply[0] != null);
        assertEquals(1, reply[0].arg1);
        // After arg1 is checked as 1, obj holds the JSON body from which the jwt is read.
        return com.alibaba.fastjson.JSON.parseObject((String) reply[0].obj).getString("jwt");
    }

    /** The next screen the activity started, past the system's permission requests. */
    public static Intent nextScreen(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A recorded permission request is skipped and the next intent is read, until a real
        // screen or null comes up.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * This list is static and shared with MainJobTest. start adds to it, and destroyStarted
     * empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen the way the system does and keeps it, to be destroyed after the test. */
    public static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the screen through create, start and resume, so it is visible and its
        // views are laid out.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
        started.add(controller);
        return controller.get();
    }

    /** Destroys the screens started here, so they leave the event bus and receivers before the next test. */
    public static void destroyStarted() {
        for (ActivityController<?> controller : started) {
            // The lifecycle requires pause, then stop, then destroy in that order.
            controller.pause().stop().destroy();
        }
        // Clearing stops a later test from destroying these controllers a second time.
        started.clear();
    }

    @After
    public void destroyScreens() {
        destroyStarted();
    }

    public static HomeActivity startHome() {
        return start(HomeActivity.class);
    }

    @Test
    public void homeShowsMainViewTakesLocationReloadsAndExitsOnSecondBack() throws Exception {
        login("13800138000");
        HomeActivity home = startHome();
        // The home's web view is reached through a static fragment field on HomeActivity.
        WebView web = HomeActivity.webFragment.mWebView;
        // The seed user has agreed to privacy, so the main view loads and the privacy sure button
        // is not shown.
        assertEquals(UrlConfig.staticUrl + "/mainView", shadowOf(web).getLastLoadedUrl());
        assertFalse(home.findViewById(R.id.sure).isShown());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.82);
        fix.setLongitude(108.37);
        shadowOf((LocationManager) MApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Advancing two seconds of looper time lets the screen's delayed work run. It copies the
        // fix into the static defaults and tells the page to reload its location.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(22.82, HomeActivity.defaultLatitude, 1e-9);
        assertEquals(108.37, HomeActivity.defaultLongitude, 1e-9);
        assertEquals("javascript:map.reloadLoc()", shadowOf(web).getLastLoadedUrl());

        home.findViewById(R.id.btn_reload).performClick();
        assertEquals("javascript:vue.reloadData()", shadowOf(web).getLastLoadedUrl());

        // The first back press only shows the exit toast. A second press finishes the home.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void privacyNotAgreedOpensPrivacyPageWhoseSureAgreesAndCancelEnds() throws Exception {
        login("13800138000");
        // With the server's flag false, the home finishes at once and starts the privacy page.
        server.getUser("13800138000").put("agreePrivacy", false);
        HomeActivity home = startHome();
        waitUntil(home::isFinishing);
        Intent privacy = nextScreen(home);
        // The page's URL travels in the PARAM_KEY1 extra.
        assertEquals(UrlConfig.staticUrl + "/personPrivate", privacy.getStringExtra("PARAM_KEY1"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        // Only this privacy page shows the bottom bar holding sure and cancle.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.bottom_layout).getVisibility());
        page.findViewById(R.id.sure).performClick();
        waitUntil(page::isFinishing);
        assertTrue(server.getUser("13800138000").getBooleanValue("agreePrivacy"));
        // Agreeing stores the flag on the server and starts HomeActivity again.
        assertEquals(HomeActivity.class.getName(), nextScreen(page).getComponent().getClassName());

        // The first page has finished, so a fresh page is built from the same intent to try
        // cancle.
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        again.findViewById(R.id.cancle).performClick();
        assertTrue(again.isFinishing());
        // Cancelling starts no screen.
        assertEquals(null, nextScreen(again));
    }
}
