package com.selvevex.selvevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.UrlConfig;

import java.lang.reflect.Proxy;
import java.util.IdentityHashMap;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Job tests of a signed-in user (the seeded 13800138000): the session cookie lands in the app's own HTTP client. */
public abstract class SignedInTestBase extends ServerTestBase {

    protected static final String PLATE = "桂A12345";

    @Before
    public void signIn() {
        IdentityHashMap<String, String> form = new IdentityHashMap<>();
        form.put("phone", "13800138000");
        form.put("pwd", "123456");
        NetworkClient.HttpResult result = new NetworkClient().httpPost(UrlConfig.apiUrl + "/user/pwd/login", null, form);
        assertEquals(0, JSONObject.parseObject(result.body).getIntValue("status"));
        NetworkClient.loginRequired = false;
    }

    /** A request of the signed-in user through the app's HTTP client (to set the server up); returns the reply's data. */
    protected static String api(String path, String... keyValues) {
        IdentityHashMap<String, String> form = new IdentityHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) form.put(keyValues[i], keyValues[i + 1]);
        JSONObject reply = JSONObject.parseObject(new NetworkClient().httpPost(UrlConfig.apiUrl + path, null, form).body);
        assertEquals(reply.getString("msg"), 0, reply.getIntValue("status"));
        return reply.getString("data");
    }

    /** A tap, then the main looper runs what it posted (the bound click listeners take one tap per frame). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row i of a list screen, as its adapter draws it. */
    protected static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter.getView(i, null, list);
    }

    protected static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        return adapter.getCount();
    }

    /** Presses the positive button of the alert the screen shows (once it is up: loading dialogs come first). */
    protected static void confirmAlert() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The page of a web screen sends a js:// prompt, as its script does. */
    protected static void prompt(Activity web, String message) {
        WebView view = web.findViewById(R.id.webview);
        try {
            Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
            Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
            JsPromptResult result = (JsPromptResult) JsPromptResult.class.getConstructor(receiver).newInstance(ignore);
            shadowOf(view).getWebChromeClient().onJsPrompt(view, view.getUrl(), message, "", result);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the screen started last, built and set up as the app would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Confirms the bottom picker the screen shows (its wheels' current items). */
    protected static void confirmPicker(Activity activity) {
        View wheel = activity.findViewById(R.id.options1);
        ViewGroup bar = (ViewGroup) ((ViewGroup) wheel.getParent().getParent()).getChildAt(0);
        click(bar.getChildAt(2));
    }
}
