package com.selvevex.selvevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.web.WebViewFragment;
import com.selvevex.selvevex.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Paying a parking fee (PayParkActivity, opened by the web home's js://pay) and the result page. */
public class PayParkJobTest extends ServerTestBase {

    /**
     * PLATE and PARK are what payScreen sends the server to open a record. PHONE is the account
     * that login signs in and whose balance the tests read.
     */
    public static final String PHONE = "13800138000", PLATE = "桂A12345", PARK = "bd1879d2-bc89-48e5-9e46-927d0f4ec56f";

    /** Test code sets the Alipay stand-in to paid: the user pays the order (resultStatus 9000). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Returns status 9000 for any order string, so every Alipay payment in a test using this
         * shadow reads as paid. Without it, the same flow ends in the cancelled toast. It takes
         * effect only together with instrumentedPackages covering com.alipay.sdk.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /** Signs the seed user in through the app's own request: the session cookie stays in the app's HTTP client. */
    public static void login() throws Exception {
        // The array lets the handler's callback hand its result out to the waiting code.
        final Message[] reply = new Message[1];
        UserApi.loginWithPassword(PHONE, "123456", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles a Message once handleMessage returns, which
                // would clear arg1 before the assertion runs.
                reply[0] = Message.obtain(msg);
            }
        });
        waitUntil(() -> reply[0] != null);
        // arg1 of 1 is the successful answer. Any other value fails here, before a test opens a
        // screen that needs the session.
        assertEquals(1, reply[0].arg1);
    }

    /** The intent that started a screen of class cls, once the app has (past permission requests and the like). */
    public static Intent started(Activity from, Class<?> cls) throws Exception {
        // The single-slot array carries the match out of the lambda that waitUntil calls again and
        // again.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each pass drains the activity's queue of started intents until a match turns up.
            // Intents for other classes are consumed and dropped, so a later started() call cannot
            // see them.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** That screen, built as the app would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // setup() runs the screen through create, start and resume with the intent the app sent,
        // so extras arrive as the app set them.
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signed in, the web home's page asks to pay the plate's open fee (js://pay), as its script does. */
    private PayParkActivity payScreen() throws Exception {
        // login comes first, because the record and the pay screen both depend on the session
        // cookie.
        login();
        String recordId = server.enter(PLATE, PARK, 120).getString("id"); // 2 h: 10 yuan
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView web = ((WebViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.web_container)).mWebView;
        shadowOf(web).getWebChromeClient().onJsPrompt(web, UrlConfig.staticUrl + "/mainView",
                "js://pay?unPayMoney=10&plateNum=" + PLATE + "&recordId=" + recordId, "", new JsPromptResult(r -> { }));
        return next(home, PayParkActivity.class);
    }

    /**
     * Wallet payment from the seed wallet of 100: the 10-yuan fee leaves 90. The result page then
     * names wallet pay and the amount 10, and its button starts MainActivity and finishes the
     * result page.
     */
    @Test
    public void walletPaysTheFeeAndTheResultPageLeadsHome() throws Exception {
        PayParkActivity pay = payScreen();
        assertEquals(PLATE, text(pay, R.id.tv_car));
        assertEquals("10", text(pay, R.id.tv_money));
        pay.findViewById(R.id.ivWalletPay_view).performClick();
        pay.findViewById(R.id.img_bnt_id).performClick();
        // The pay screen finishes only after the server answers, so the balance is read after
        // that.
        waitUntil(pay::isFinishing);
        assertEquals(90, server.getBalance(PHONE), 0.001);

        RechargeSuccessActivity result = next(pay, RechargeSuccessActivity.class);
        assertEquals("钱包支付", text(result, R.id.tv_pay_style));
        assertEquals("10", text(result, R.id.tv_pay_money));
        result.findViewById(R.id.img_bnt_id).performClick();
        started(result, MainActivity.class);
        assertTrue(result.isFinishing());
    }

    /**
     * Tapping pay with no way chosen gives the choose-a-way toast at once, with no request sent. A
     * second open record then makes the wallet check fail, and the balance staying at 100 shows
     * nothing was debited.
     */
    @Test
    public void walletTooLowOrNoWayChosenSaysSo() throws Exception {
        PayParkActivity pay = payScreen();
        pay.findViewById(R.id.img_bnt_id).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        server.enter("桂A12345", "p2", 2000); // another 102 yuan owed: more than the 100 in the wallet
        pay.findViewById(R.id.ivWalletPay_view).performClick();
        pay.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, server.getBalance(PHONE), 0.001);
    }

    /**
     * With the default Alipay SDK, the order is still created on the server but stays unpaid, and
     * the cancelled toast follows. WeChat goes through WXPayEntryActivity, which shows its cancel
     * text and finishes. The two orders and the untouched balance of 100 show that neither way
     * touches the wallet.
     */
    @Test
    public void alipayAndWechatOrdersEndUnpaidAsTheStandInsAnswer() throws Exception {
        PayParkActivity pay = payScreen();
        pay.findViewById(R.id.alipay_view).performClick();
        pay.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(() -> "用户主动取消支付".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> orders = server.getOrders();
        // Index 0 is the Alipay order, created before the WeChat one.
        assertEquals("alipay", orders.get(0).getString("payWay"));
        assertEquals("停车消费", orders.get(0).getString("type"));
        assertEquals(PLATE, orders.get(0).getString("plateNum"));
        assertEquals("unpaid", orders.get(0).getString("status"));

        pay.findViewById(R.id.wxPay_view).performClick();
        pay.findViewById(R.id.img_bnt_id).performClick();
        // The WeChat order is placed before WXPayEntryActivity starts, so the order count checked
        // below is 2.
        WXPayEntryActivity wx = next(pay, WXPayEntryActivity.class);
        assertEquals(wx.getString(R.string.errcode_pay_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertEquals(2, server.getOrders().size());
        assertEquals(100, server.getBalance(PHONE), 0.001);
    }

    /**
     * Same Alipay flow with PaidPayTask: status 9000 makes the pay screen finish and toast
     * success.
     */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidAlipayOrderShowsSuccess() throws Exception {
        PayParkActivity pay = payScreen();
        pay.findViewById(R.id.alipay_view).performClick();
        pay.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
