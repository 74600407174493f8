package com.selvevex.selvevex.ui.web;

import static com.selvevex.selvevex.HomeJobTest.login;
import static com.selvevex.selvevex.HomeJobTest.nextScreen;
import static com.selvevex.selvevex.HomeJobTest.startHome;
import static com.selvevex.selvevex.ui.web.WebViewJobTest.prompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.HomeJobTest;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.SettingActivity;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The js:// commands the web home sends (WebViewFragment) and its network proxy (JsBridge). */
public class WebHomeJobTest extends ServerTestBase {

    /**
     * Runs after every test, so screens left started by one test do not stay alive into the next.
     */
    @After
    public void destroyScreens() {
        HomeJobTest.destroyStarted();
    }

    /**
     * Set by homeWeb; the tests read the screens it starts and check whether it finishes.
     */
    private HomeActivity home;

    /**
     * Each test signs in before the home starts, so the web page opens with a session; mWebView is
     * the fragment's web view.
     */
    private WebView homeWeb() throws Exception {
        login("13800138000");
        home = startHome();
        return ((WebViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.web_container)).mWebView;
    }

    @Test
    public void homeCommandsOpenScreensDialogsAndCalls() throws Exception {
        WebView web = homeWeb();
        String page = UrlConfig.staticUrl + "/mainView";

        // Every prompt names the mainView page as its origin, which the foreign-host check later
        // sets against another host.
        prompt(web, page, "js://setting");
        assertEquals(SettingActivity.class.getName(), nextScreen(home).getComponent().getClassName());

        // With CALL_PHONE granted, the call command starts ACTION_CALL, and the number comes
        // through unchanged as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        prompt(web, page, "js://call?phone=0771-5550001");
        Intent call = nextScreen(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0771-5550001"), call.getData());

        prompt(web, page, "js://back");
        // back is answered by running vue.goBack in the page rather than by leaving the screen.
        assertEquals("javascript:vue.goBack()", shadowOf(web).getLastEvaluatedJavascript());

        // An empty mapId means no indoor map, so the command ends in a toast instead of
        // navigation.
        prompt(web, page, "js://fastLeave?param=" + Uri.encode("{\"parkId\":\"p2\",\"mapId\":\"\"}"));
        assertEquals("未配置室内导航地图，无法导航", ShadowToast.getTextOfLatestToast());

        prompt(web, page, "js://LogOut");
        // LogOut first asks for confirmation; only the positive button, once the looper has run,
        // leads to the login screen.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出吗？", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextScreen(home).getComponent().getClassName());

        prompt(web, page, "js://backHomePage");
        assertEquals(MainActivity.class.getName(), nextScreen(home).getComponent().getClassName());
        // backHomePage starts the main screen and finishes the home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeAnswersUserVersionCityAndKeepsSearchHistory() throws Exception {
        WebView web = homeWeb();
        String page = UrlConfig.staticUrl + "/mainView";
        // getUserInfo returns the stored USER_INFO string as it is.
        AppPreferences.getInstance().putString("USER_INFO", "{\"phone\":\"13800138000\"}");
        assertEquals("{\"phone\":\"13800138000\"}", prompt(web, page, "js://getUserInfo"));
        assertEquals(KeyboardUtil.getVersionName(RuntimeEnvironment.getApplication()), prompt(web, page, "js://getAppVersion"));
        // With no current location, getCity answers with a fallback city.
        HomeActivity.currentLocation = null;
        assertEquals("南京", prompt(web, page, "js://getCity"));

        // History is emptied first so the added park is the only entry; after a second clear the
        // list reads as an empty JSON array.
        prompt(web, page, "js://fastParkingSearchHistoryCleanAll");
        prompt(web, page, "js://fastParkingSearchHistoryAdd?param=" + Uri.encode("{\"id\":\"p2\",\"name\":\"南湖公园路边停车\"}"));
        assertTrue(prompt(web, page, "js://FastParkingSearchParkHistoryAll").contains("南湖公园路边停车"));
        prompt(web, page, "js://fastParkingSearchHistoryCleanAll");
        assertEquals("[]", prompt(web, page, "js://FastParkingSearchParkHistoryAll"));

        // a page from another host gets no answer from the app
        AppPreferences.getInstance().putString("JWT", "token-2");
        // onJsPrompt returns false for the foreign URL, so the prompt is not handled, while the
        // same command from the app's own page returns the stored JWT.
        JsPromptResult foreign = new JsPromptResult(r -> { });
        assertFalse(shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://elsewhere.example/", "js://jwt", "", foreign));
        assertEquals("token-2", prompt(web, page, "js://jwt"));
    }

    @Test
    public void fastLeavePicksAnExitOfTheParkAndNavigatesToItIndoors() throws Exception {
        // the device's storage is mounted (the map cache reads this once per process)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        com.jalrovan.tdmap.cache.FileUtils.storageAvailable = true;
        WebView web = homeWeb();
        WebViewFragment fragment = (WebViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.web_container);
        // With a mapId and a plate, the command loads the park's exits and shows outletPicker;
        // confirming its default choice starts the indoor map with EXIT1 as bookSapce and
        // autoNavigation on.
        prompt(web, UrlConfig.staticUrl + "/mainView", "js://fastLeave?param=" + Uri.encode(
                "{\"parkId\":\"bd1879d2-bc89-48e5-9e46-927d0f4ec56f\",\"mapId\":\"10243\",\"plateNum\":\"桂A12345\"}"));
        waitUntil(fragment.outletPicker::isShowing);
        fragment.outletPicker.getConfirmButton().performClick();
        final Intent[] indoor = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent for the asserts
        // below.
        waitUntil(() -> (indoor[0] = nextScreen(home)) != null);
        assertEquals(TDMapViewActivity.class.getName(), indoor[0].getComponent().getClassName());
        assertEquals("EXIT1", indoor[0].getStringExtra("bookSapce"));
        assertTrue(indoor[0].getBooleanExtra("autoNavigation", false));
    }

    /**
     * The page is called back by loading javascript:appCallbackSuccess('id','body'); the body lies
     * between the prefix and the last two characters, a quote and a parenthesis, and is Base64 of
     * the UTF-8 reply.
     */
    private static String callbackBody(WebView web, String id) {
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:appCallbackSuccess('" + id + "','";
        assertTrue(url, url.startsWith(prefix));
        return new String(Base64.decode(url.substring(prefix.length(), url.length() - 2), Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void bridgeProxiesRequestsToTheServerAndCallsThePageBack() throws Exception {
        WebView web = homeWeb();
        // A second login returns a JWT for the same user, which goes into the headers JSON the
        // bridge sends with each post.
        String jwt = login("13800138000");
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("webInterface");
        String api = server.getBaseUrl() + "/app";

        // The last argument of each call is the callback id, so each wait looks for its own id in
        // the last loaded URL.
        bridge.getNetData(api + "/platform/appversion", "{}", "1");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("appCallback"));
        assertTrue(callbackBody(web, "1").contains("首个版本"));

        // The JSON fields are sent form-encoded with the jwt header, and the server's user then
        // shows the new nickname.
        bridge.postNetData(api + "/user/nickname/modify", "{\"nickname\":\"driver9\"}", "2",
                "{\"Content-Type\":\"application/x-www-form-urlencoded\",\"jwt\":\"" + jwt + "\"}");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("'2'"));
        callbackBody(web, "2");
        assertEquals("driver9", server.getUser("13800138000").getString("nickname"));

        // The file field's value is the Base64 of the bytes; both the reply and the stored avatar
        // hold the path of the uploaded file.
        String image = Base64.encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, Base64.NO_WRAP);
        bridge.postFormNetData(api + "/user/avatar/upload", "[{\"type\":\"file\",\"name\":\"file\",\"value\":\"" + image + "\"}]",
                "3", "{\"jwt\":\"" + jwt + "\"}");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("'3'"));
        assertTrue(callbackBody(web, "3").contains("/files/avatar_"));
        assertTrue(server.getUser("13800138000").getString("avatar").contains("/files/avatar_"));

        // An unknown path makes the bridge call appCallbackFail with only the id and no body.
        bridge.getNetData(server.getBaseUrl() + "/no/such/page", "{}", "4");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("'4'"));
        assertEquals("javascript:appCallbackFail('4')", shadowOf(web).getLastLoadedUrl());

        // a space, an ampersand and Chinese reach the server as they were typed
        bridge.postNetData(api + "/user/nickname/modify", "{\"nickname\":\"张 三&1\"}", "5",
                "{\"Content-Type\":\"application/x-www-form-urlencoded\",\"jwt\":\"" + jwt + "\"}");
        waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("'5'"));
        assertEquals("张 三&1", server.getUser("13800138000").getString("nickname"));
    }
}
