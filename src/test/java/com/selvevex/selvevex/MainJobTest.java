/*
 * Tests the native tabbed home and two network behaviours of the datatransfer layer against the
 * stub server. It reuses HomeJobTest's login, nextScreen and start helpers, and destroyStarted
 * tears down the screens started after each test. Replies from worker threads arrive on the main
 * looper, which waitUntil or idleFor drain before each assertion.
 */
package com.selvevex.selvevex;

import static com.selvevex.selvevex.HomeJobTest.login;
import static com.selvevex.selvevex.HomeJobTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.view.BindCarDialog;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.service.NavigationApi;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import java.time.Duration;
import java.util.IdentityHashMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The native tabbed home (MainActivity) from js://backHomePage: tabs, location, GPS prompt and the delayed start-up. */
public class MainJobTest extends ServerTestBase {

    @After
    public void destroyScreens() {
        HomeJobTest.destroyStarted();
    }

    /**
     * Screens started here join HomeJobTest's list, so destroyScreens tears them down.
     */
    static MainActivity startMain() {
        return HomeJobTest.start(MainActivity.class);
    }

    /**
     * Dialogs of the AlertDialog kind show their message in the android.R.id.message view.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A request the server answers with an error gives its pooled connection back: eight of each and the pool of seven still serves. */
    @Test
    public void failedRequestsGiveTheirConnectionsBack() throws Exception {
        // A fresh client is used, so connections left by earlier tests play no part.
        NetworkClient client = new NetworkClient();
        // Eight rounds are one more than the pool of seven, so the last calls need connections
        // given back by the failed ones.
        for (int i = 0; i < 8; i++) {
            // The server answers the unknown path with an error, which the client reports as
            // status code -1.
            assertEquals(-1, client.httpGet(server.getBaseUrl() + "/nope", null).statusCode);
            // The POST is sent with an empty parameter map.
            assertEquals(-1, client.httpPost(server.getBaseUrl() + "/nope", null, new IdentityHashMap<String, String>()).statusCode);
        }
    }

    /** Two maps' navigation settings asked at once: each answer is cached under its own map, so asking again is answered at once. */
    @Test
    public void navigationSettingsAreCachedUnderTheirOwnMap() throws Exception {
        // A one-element array is a counter that the handler can increase.
        int[] answers = {0};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers[0]++;
            }
        };
        NavigationApi.getNavigation("10243", handler);
        NavigationApi.getNavigation("10999", handler); // a map without settings
        // Each map sends one reply, whether or not it has settings, so two messages in total end
        // the wait.
        waitUntil(() -> answers[0] == 2);
        NavigationApi.getNavigation("10243", handler);
        // The main looper has not been idled since the third call, so a queued message can only
        // have been posted by that call itself.
        assertTrue(handler.hasMessages(10)); // from the cache, before any request could answer
    }

    @Test
    public void tabsLocationAndGpsPrompt() throws Exception {
        login("13800138000");
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the screen starts, so start-up shows the prompt to turn on
        // location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = startMain();
        assertEquals("为了提高定位的准确度，更好的为您服务，请打开定位服务", message(ShadowDialog.getLatestDialog()));

        // Each tab button moves the pager: park to 1, my to 2, home back to 0.
        main.findViewById(R.id.rb_park).performClick();
        assertEquals(1, main.contentPager.getCurrentItem());
        main.findViewById(R.id.rb_my).performClick();
        assertEquals(2, main.contentPager.getCurrentItem());
        main.findViewById(R.id.rb_home).performClick();
        assertEquals(0, main.contentPager.getCurrentItem());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.83);
        fix.setLongitude(108.35);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Two seconds of looper time let the screen read the last-known fix into its static
        // defaults.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(22.83, MainActivity.defaultLatitude, 1e-9);
        assertEquals(108.35, MainActivity.defaultLongitude, 1e-9);
    }

    @Test
    public void startupLoadsProfileAsksForAPlateThenChecksForUpdates() throws Exception {
        login("13800138000");
        // With no plates and privacy already agreed, start-up goes on to ask for a plate instead
        // of opening the privacy page.
        server.getUser("13800138000").getJSONArray("plates").clear();
        server.getUser("13800138000").put("agreePrivacy", true);
        MainActivity main = startMain();
        // The start-up steps are delayed, so ten seconds of looper time are advanced before
        // waiting for the bind dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BindCarDialog);
        // By the time the dialog shows, the profile has been saved under USER_INFO in the
        // preferences.
        assertTrue(AppPreferences.getInstance().getString("USER_INFO", "").contains("13800138000"));
        BindCarDialog bind = (BindCarDialog) ShadowDialog.getLatestDialog();
        // This button opens the plate-binding web page and dismisses the dialog.
        bind.findViewById(R.id.img_bnt_id).performClick();
        Intent bindPage = nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), bindPage.getComponent().getClassName());
        assertEquals(UrlConfig.staticUrl + "/bindPlateNumber", bindPage.getStringExtra("PARAM_KEY1"));
        assertTrue(!bind.isShowing());
    }
}
