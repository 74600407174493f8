/*
 * Covers wallet top-ups on two screens. RechargeActivity1 is reached by tapping recharge in
 * MyWalletActivity, and RechargeActivity is built directly. Each test picks an amount, a payment
 * way and the pay button, then checks toasts, the order on the server, the result page or wallet
 * figures. With the default Alipay SDK the order stays unpaid, and PaidPayTask makes it paid. The
 * wallet controller is kept in a field so one test can send the wallet back through pause and
 * resume after the server's figures change.
 */
package com.selvevex.selvevex.ui;

import static com.selvevex.selvevex.ui.PayParkJobTest.PHONE;
import static com.selvevex.selvevex.ui.PayParkJobTest.login;
import static com.selvevex.selvevex.ui.PayParkJobTest.next;
import static com.selvevex.selvevex.ui.PayParkJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Topping up the wallet (RechargeActivity1, opened from the wallet) and the older top-up screen (RechargeActivity). */
public class RechargeJobTest extends ServerTestBase {

    /**
     * Set by topUp and left alive, so a test can pause and resume the same wallet screen later.
     */
    private ActivityController<MyWalletActivity> wallet;

    /**
     * Sign-in, then the wallet, then its recharge button. The main looper is idled so the posted
     * start runs before next() looks for the RechargeActivity1 intent.
     */
    private RechargeActivity1 topUp() throws Exception {
        login();
        wallet = Robolectric.buildActivity(MyWalletActivity.class).setup();
        wallet.get().findViewById(R.id.recharge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(wallet.get(), RechargeActivity1.class);
    }

    /**
     * The 100 button fills the field as 100.00, and that text goes to the server unchanged as the
     * order's rechargeMoney, along with payWay alipay and the top-up type.
     */
    @Test
    public void topUpOrdersTheAmountAndTheStandInLeavesItUnpaid() throws Exception {
        RechargeActivity1 topUp = topUp();
        topUp.findViewById(R.id.btn_100).performClick();
        assertEquals("100.00", topUp.moneyInput.getText().toString());
        topUp.findViewById(R.id.alipay_view).performClick();
        topUp.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(() -> "用户主动取消支付".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = server.getOrders().get(0);
        assertEquals("alipay", order.getString("payWay"));
        assertEquals("100.00", order.getString("rechargeMoney"));
        assertEquals("账户充值", order.getString("type"));
    }

    /**
     * Covers an empty field and a lone dot on both screens; neither may create an order. The newer
     * screen's input also drops a third decimal digit: appending 5 to 12.34 leaves 12.34.
     */
    @Test
    public void amountMustBeGivenWithAtMostTwoDecimals() throws Exception {
        RechargeActivity1 topUp = topUp();
        topUp.findViewById(R.id.img_bnt_id).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // a lone dot is no amount either, on this screen and on the older one
        RechargeActivity old = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        for (Activity screen : new Activity[] {topUp, old}) {
            // Cleared on each pass, so the assertion sees this screen's toast and not the one from
            // the previous pass.
            ShadowToast.reset();
            ((EditText) screen.findViewById(R.id.et_money)).setText(".");
            screen.findViewById(R.id.img_bnt_id).performClick();
            assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.getOrders().isEmpty());
        // Set in one go with two decimals, then a third typed after it, to reach the input's digit
        // limit.
        topUp.moneyInput.setText("12.34");
        topUp.moneyInput.append("5");
        assertEquals("12.34", topUp.moneyInput.getText().toString());
    }

    /**
     * With PaidPayTask, 50 is paid and the screen finishes with the success toast. The server is
     * then made to show a 100 + 50 = 150 recharge balance, and the wallet shows 150.00 once it
     * reloads.
     */
    @Test
    @Config(shadows = PayParkJobTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void aPaidTopUpShowsSuccessAndTheWalletShowsThePlatformsCredit() throws Exception {
        RechargeActivity1 topUp = topUp();
        topUp.findViewById(R.id.btn_50).performClick();
        topUp.findViewById(R.id.alipay_view).performClick();
        topUp.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(topUp::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // the pay platform confirms the order (test code): it is paid and the top-up reaches the wallet
        server.getOrders().get(0).put("status", "paid");
        server.getUser(PHONE).put("rechargeBalance", 150.0);
        // pause then resume runs the wallet's resume path again, which fetches the balances anew;
        // waitUntil covers the request's delay.
        wallet.pause().resume();
        waitUntil(() -> "150.00".equals(text(wallet.get(), R.id.tv_remain)));
    }

    /**
     * Without PaidPayTask, the older screen still opens RechargeSuccessActivity, showing Alipay
     * and 200.00. Its button finishes the page. The order is stored as ACCOUNT_RECHARGE, not the
     * newer screen's type. WeChat then opens WXPayEntryActivity and adds a second order.
     */
    @Test
    public void olderTopUpShowsTheUnpaidResultPage() throws Exception {
        login();
        RechargeActivity old = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        old.findViewById(R.id.btn_200).performClick();
        old.findViewById(R.id.alipay_view).performClick();
        old.findViewById(R.id.img_bnt_id).performClick();
        RechargeSuccessActivity result = next(old, RechargeSuccessActivity.class);
        assertEquals("支付宝", text(result, R.id.tv_pay_style));
        assertEquals("200.00", text(result, R.id.tv_pay_money));
        result.findViewById(R.id.img_bnt_id).performClick();
        assertTrue(result.isFinishing());
        assertEquals("ACCOUNT_RECHARGE", server.getOrders().get(0).getString("type"));

        old.findViewById(R.id.wxPay_view).performClick();
        old.findViewById(R.id.img_bnt_id).performClick();
        next(old, WXPayEntryActivity.class);
        assertEquals(2, server.getOrders().size());
    }

    /**
     * With PaidPayTask, the older screen finishes after a paid 50 and opens the result page with
     * 50.00.
     */
    @Test
    @Config(shadows = PayParkJobTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void olderTopUpPaidShowsTheSuccessPage() throws Exception {
        login();
        RechargeActivity old = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        old.findViewById(R.id.btn_50).performClick();
        old.findViewById(R.id.alipay_view).performClick();
        old.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(old::isFinishing);
        RechargeSuccessActivity result = next(old, RechargeSuccessActivity.class);
        assertEquals("50.00", text(result, R.id.tv_pay_money));
    }

    /**
     * No login here: the server refuses the order, the screen shows its answer in an AlertDialog,
     * and no order is stored.
     */
    @Test
    public void olderTopUpWithoutSignInShowsTheAlipayError() throws Exception {
        RechargeActivity old = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        old.findViewById(R.id.btn_50).performClick();
        old.findViewById(R.id.alipay_view).performClick();
        old.findViewById(R.id.img_bnt_id).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("暂无消费", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(server.getOrders().isEmpty());
    }
}
