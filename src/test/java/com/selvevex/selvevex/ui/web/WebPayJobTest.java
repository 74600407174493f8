package com.selvevex.selvevex.ui.web;

import static com.selvevex.selvevex.ui.PayParkJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.PayParkJobTest;
import com.selvevex.selvevex.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Payments the web home's page starts: js://goYbbPay (CalnevanPay) and JsBridge.getPayMsg (PayService). */
public class WebPayJobTest extends ServerTestBase {

    private HomeActivity home;
    private WebView web;

    private void openHome() throws Exception {
        PayParkJobTest.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment is looked up by its container id and cast, so this throws if the home
        // layout no longer hosts a WebViewFragment there.
        web = ((WebViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.web_container)).mWebView;
    }

    /** The pay order the page fetched for the signed-in user (its data, as the page hands it on). */
    private String order(String payWay) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("payWay", payWay);
        // The amount and type are fixed values for the test server, and the reply's data field is
        // handed on as a raw string without being parsed.
        params.put("rechargeMoney", "30");
        params.put("type", "账户充值");
        return JSONObject.parseObject(new NetworkClient().httpGet(UrlConfig.apiUrl + "/pay/ybb/createpayorder?", params).body).getString("data");
    }

    private void goYbbPay(String payMsg) {
        // The prompt is sent as if from the recharge page, with the order URI-encoded into payMsg
        // so that characters such as & or = in the JSON survive. The result callback does nothing,
        // so any answer is dropped.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, UrlConfig.staticUrl + "/recharge",
                "js://goYbbPay?payMsg=" + Uri.encode(payMsg), "", new JsPromptResult(r -> { }));
    }

    private JsBridge bridge() {
        return (JsBridge) shadowOf(web).getJavascriptInterface("webInterface");
    }

    @Test
    public void ybbPayFromThePageEndsAsTheStandInsAnswer() throws Exception {
        openHome();
        goYbbPay(order("alipay"));
        // The payment finishes off the main thread, so the test polls for the cancel toast. An
        // empty {} message then ends at once in the failure toast.
        waitUntil(() -> "用户主动取消支付".equals(ShadowToast.getTextOfLatestToast()));
        goYbbPay("{}");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        goYbbPay(order("wx"));
        // A wx order opens WXPayEntryActivity, and the toast it leaves is the cancel text from
        // resources.
        WXPayEntryActivity wx = next(home, WXPayEntryActivity.class);
        assertEquals(wx.getString(R.string.errcode_pay_cancel), ShadowToast.getTextOfLatestToast());
        // Two orders were created, alipay then wx, and the second, at index 1, stays unpaid
        // because its payment was cancelled.
        assertEquals(2, server.getOrders().size());
        assertEquals("unpaid", server.getOrders().get(1).getString("status"));
    }

    @Test
    public void pagePayMessageGoesToAlipayOrWeChatAndABadOneFails() throws Exception {
        openHome();
        // getPayMsg takes only the Alipay order string, so it is read from credential.alipay.body
        // in the order data instead of passing the whole order.
        String body = JSONObject.parseObject(order("alipay")).getJSONObject("credential").getJSONObject("alipay").getString("body");
        bridge().getPayMsg(body, "alipay");
        waitUntil(() -> "用户取消支付".equals(ShadowToast.getTextOfLatestToast()));

        // A WeChat message with partnerId, prepayId, nonceStr, timeStamp and sign opens the pay
        // screen; one with only prepayId ends in the failure toast.
        bridge().getPayMsg("{\"partnerId\":\"1\",\"prepayId\":\"wx1\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}", "wx");
        next(home, WXPayEntryActivity.class);

        bridge().getPayMsg("{\"prepayId\":\"wx1\"}", "wx");
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = PayParkJobTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidOrdersFromThePageShowSuccess() throws Exception {
        openHome();
        goYbbPay(order("alipay"));
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts means the second wait can pass only on a new success toast, not on
        // the one the first payment left.
        ShadowToast.reset();
        bridge().getPayMsg("order", "alipay");
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
