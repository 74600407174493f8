/*
 * Signs in through the ybb portal page served by the test server and checks the push alias retry.
 * Setup points the stored portal URL at the test server before LoginActivity1 is built, so its
 * login button opens that server's authorize page in the SDK web view, and teardown closes the
 * login activity. The sign-in test plays the browser itself: it loads the page, posts the
 * credentials, and passes the redirect to the web view's client, which completes the app login.
 * The other tests cover leaving the page and a failed alias call that is retried after a minute.
 */
package com.selvevex.selvevex.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import calnevan.loginlibrary.activity.CalneVanSdkWebViewActivity;

import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.StartTest;
import com.selvevex.selvevex.common.support.AppPreferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Sign-in through the ybb portal page (on the replacement server) and the push alias with its retry. */
public class YbbLoginJobTest extends ServerTestBase {

    private ActivityController<LoginActivity1> login;

    @Before
    public void portalHere() throws Exception {
        // The portal address is read from this preference, so it must be written before
        // LoginActivity1 is created.
        com.jalrovan.tdnavigationmodule.MApplication.getAppContext().getSharedPreferences("app_car_shared_preference", 0).edit()
                .putString("PORTAL_URL", server.getBaseUrl()).commit();
        login = Robolectric.buildActivity(LoginActivity1.class).setup();
    }

    @After
    public void leave() {
        // Each test builds its own LoginActivity1, and it is taken down here after the test.
        login.pause().stop().destroy();
    }

    /** LoginActivity1's login button opens the portal's sign-in page in the SDK's web view. */
    private ActivityController<CalneVanSdkWebViewActivity> portal(LoginActivity1 activity) {
        activity.findViewById(R.id.login).performClick();
        // The main looper is idled so work posted after the click runs and the web view activity
        // has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(CalneVanSdkWebViewActivity.class, intent).setup();
    }

    @Test
    public void portalSignInOpensHome() throws Exception {
        LoginActivity1 activity = login.get();
        CalneVanSdkWebViewActivity web = portal(activity).get();
        WebView webView = web.findViewById(R.id.wv_body);
        String page = shadowOf(webView).getLastLoadedUrl();
        // Only the part before the query string is compared, because the query carries parameters
        // such as state and the redirect URI.
        assertEquals(server.getBaseUrl() + "/oauth/authorize", page.substring(0, page.indexOf('?')));

        // the user signs in on the page; the page redirects to the app's redirect URI
        HttpURLConnection get = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, get.getResponseCode());
        HttpURLConnection post = (HttpURLConnection) new URL(server.getBaseUrl() + "/oauth/authorize").openConnection();
        // Redirects are not followed so the 302 and its Location header can be read directly; the
        // Location is the redirect URI the web view would have loaded.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("phone=13800138000&pwd=123456&state=state&redirect_uri=ybb://AuthorizationRedirectURI".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        // The redirect is handed to the web view's client as a navigation, which is how the app
        // finishes the login.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, post.getHeaderField("Location"));

        waitUntil(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The phone number is stored under USER after a successful sign-in.
        assertEquals("13800138000", AppPreferences.getInstance().getString("USER", ""));
    }

    @Test
    public void leavingThePortalPageCancels() {
        LoginActivity1 activity = login.get();
        // The web view activity is destroyed without any redirect having arrived, which the login
        // screen reports with the cancel toast.
        portal(activity).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aliasTimeoutIsRetriedAfterAMinute() {
        LoginActivity1 activity = login.get();
        // The callback is called directly with a 6002 result for the phone's alias, with no tags.
        activity.tagAliasCallback.gotResult(6002, "13800138000", null);
        // Within 59 seconds of main-looper time nothing is started; the retry comes at 60 seconds
        // and its success leads to HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
