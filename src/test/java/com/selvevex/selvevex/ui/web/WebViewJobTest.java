package com.selvevex.selvevex.ui.web;

import static com.selvevex.selvevex.HomeJobTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.BillType;
import com.selvevex.selvevex.datatransfer.domain.BookSuccessModel;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.PayParkActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.selvevex.selvevex.ui.book.BookParkActivity;
import com.zt.map.navi.model.NavigationParam;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The web page screen (routes, error view, file chooser) and the js:// commands its pages send. */
public class WebViewJobTest extends ServerTestBase {

    /** Sends prompt(message) from a page at pageUrl, as the page's JavaScript would, and returns the answer it gets (the first confirmed). */
    static String prompt(WebView web, String pageUrl, String message) {
        // The one-slot array lets the callback write the answer. Only the first confirmed result
        // is kept, so a handler that confirms twice still returns its first answer.
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> {
            if (answer[0] == null) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // true means the app handled the prompt itself, and a plain-text prompt returns false
        // instead, as routesLoadTheirUrlAndErrorViewRetries shows. The answer stays null if the
        // handler never confirms.
        assertTrue(chrome.onJsPrompt(web, pageUrl, message, "", result));
        return answer[0];
    }

    static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static String screen(Activity activity) {
        // Suits explicit intents only, whose component names the target class; an implicit intent
        // has no component to read.
        return nextScreen(activity).getComponent().getClassName();
    }

    @Test
    public void routesLoadTheirUrlAndErrorViewRetries() throws Exception {
        String route = UrlConfig.staticUrl + "/parkingRecordList";
        WebViewActivity page = open(WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), route));
        assertEquals(route, shadowOf(page.webView).getLastLoadedUrl());
        // an ordinary page shows neither the privacy page's bar nor Retry
        assertFalse(page.findViewById(R.id.sure).isShown());
        assertFalse(page.findViewById(R.id.buttonError).isShown());
        // a prompt of plain text is the page's own: the default handling answers it
        assertFalse(shadowOf(page.webView).getWebChromeClient().onJsPrompt(page.webView, route, "请输入车牌", "", null));

        // The error is reported first and the page then finishes, and Retry is asserted only after
        // both calls.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", route);
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, route);
        assertTrue(page.findViewById(R.id.buttonError).isShown());
        page.findViewById(R.id.buttonError).performClick();
        // Idling the main looper runs any work Retry posted before the next onPageFinished, after
        // which the error view is gone.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, route);
        assertEquals(View.GONE, page.findViewById(R.id.error).getVisibility());

        BookSuccessModel booked = new BookSuccessModel();
        booked.setParkName("民族广场地下停车场");
        booked.setCarNum("桂A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // With no route given, a BookSuccessModel under PARAM_KEY1 is turned into JSON and
        // URL-encoded as one path segment after staticUrl.
        intent.putExtra("PARAM_KEY1", booked);
        WebViewActivity bookPage = open(intent);
        assertEquals(UrlConfig.staticUrl + "/" + URLEncoder.encode(JSON.toJSONString(booked), "UTF-8"),
                shadowOf(bookPage.webView).getLastLoadedUrl());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        // Camera and storage permissions are granted first, so opening the chooser needs no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebViewActivity page = open(WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), UrlConfig.staticUrl + "/feedback"));
        final Uri[][] picked = new Uri[1][];
        // The FileChooserParams argument is null here. The callback stores the Uri array the page
        // would receive.
        assertTrue(shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, v -> picked[0] = v, null));
        Intent chooser = nextScreen(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        // Returning RESULT_OK with the photo as data hands that one Uri to the page's callback.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }

    @Test
    public void commandsOpenTheirScreens() {
        String url = UrlConfig.staticUrl + "/parkingDetail/x";
        WebViewActivity page = open(WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url));

        // nav carries URI-encoded JSON. Its code arrives in the NavigationParam extra, and lat
        // comes back as the double 22.8 from the string "22.8".
        prompt(page.webView, url, "js://nav?param=" + Uri.encode("{\"code\":\"A001\",\"mapId\":\"10243\",\"lat\":\"22.8\",\"lon\":\"108.3\"}"));
        Intent nav = nextScreen(page);
        assertEquals(ZTNavigationActivity.class.getName(), nav.getComponent().getClassName());
        NavigationParam param = (NavigationParam) nav.getSerializableExtra("navigationParam");
        assertEquals("A001", param.getCode());
        assertEquals(22.8, param.getLat(), 1e-9);

        // renewal and pay take the same query fields but choose different bill types: renewal is
        // the fixed-space payment and pay is parking consumption.
        prompt(page.webView, url, "js://renewal?unPayMoney=30&plateNum=" + Uri.encode("桂A12345") + "&recordId=r1");
        Intent pay = nextScreen(page);
        assertEquals(PayParkActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(BillType.FIXED_SPACE_PAYMENT.getName(), pay.getStringExtra("payType"));
        assertEquals("桂A12345", pay.getStringExtra("carnumber"));
        prompt(page.webView, url, "js://pay?unPayMoney=5&plateNum=x&recordId=r2");
        assertEquals(BillType.PARKING_CONSUMPTION.getName(), nextScreen(page).getStringExtra("payType"));

        prompt(page.webView, url, "js://bindPlateNum");
        // bindPlateNum opens another web screen, whose PARAM_KEY1 is the bind route under
        // staticUrl.
        assertEquals(UrlConfig.staticUrl + "/bindPlateNumber", nextScreen(page).getStringExtra("PARAM_KEY1"));

        Park park = new Park();
        park.setNavigation(false);
        Intent withPark = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url).putExtra("PARAM_KEY", park);
        WebViewActivity parkPage = open(withPark);
        assertEquals(JSON.toJSONString(park), prompt(parkPage.webView, url, "js://park"));
        prompt(parkPage.webView, url, "js://parkBack?back=" + Uri.encode("{\"id\":\"s103\",\"code\":\"A003\"}"));
        assertEquals(BookParkActivity.class.getName(), screen(parkPage));

        // backHomePage both starts MainActivity and finishes this page.
        prompt(page.webView, url, "js://backHomePage");
        assertEquals(MainActivity.class.getName(), screen(page));
        assertTrue(page.isFinishing());

        AppPreferences.getInstance().putString("JWT", "t1");
        WebViewActivity loginPage = open(WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url));
        prompt(loginPage.webView, url, "js://login");
        assertEquals(LoginActivity.class.getName(), screen(loginPage));
        assertEquals("", AppPreferences.getInstance().getString("JWT", "x"));

        // close only finishes the page and starts nothing.
        WebViewActivity closing = open(WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url));
        prompt(closing.webView, url, "js://close");
        assertTrue(closing.isFinishing());
    }

    @Test
    public void jwtGoesOnlyToPagesOfTheAppServerAndLocationIsAnswered() {
        AppPreferences.getInstance().putString("JWT", "token-1");
        String url = UrlConfig.staticUrl + "/MyCarport";
        WebViewActivity page = open(WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url));
        // The JWT is given to a page under the app's staticUrl, and a page on any other host gets
        // an empty string.
        assertEquals("token-1", prompt(page.webView, url, "js://jwt"));
        assertEquals("", prompt(page.webView, "http://elsewhere.example/#/x", "js://jwt"));
        // Here the location answer is MainActivity's default latitude and longitude joined by a
        // comma.
        assertEquals(MainActivity.defaultLatitude + "," + MainActivity.defaultLongitude, prompt(page.webView, url, "js://getLoc"));
        assertNotNull(page);
    }
}
