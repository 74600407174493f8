/*
 * Checks the wallet screen. It shows the balances, links to the top-up, record and transaction
 * pages, and withdraws from income through GetCashActivity. The server's figures are changed
 * directly, and results are read from the screen, toasts and server. A withdrawal made in one test
 * then appears as the only row of TransactionRecordsActivity's list.
 */
package com.selvevex.selvevex.ui;

import static com.selvevex.selvevex.ui.PayParkJobTest.PHONE;
import static com.selvevex.selvevex.ui.PayParkJobTest.login;
import static com.selvevex.selvevex.ui.PayParkJobTest.next;
import static com.selvevex.selvevex.ui.PayParkJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.money.GetCashActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The wallet (MyWalletActivity, GetCashActivity) and the transaction records (TransactionRecordsActivity). */
public class WalletJobTest extends ServerTestBase {

    /** A tap, then the main looper runs what it posted (bound click listeners take one tap per frame). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 20 of income is put on the server before the wallet opens. waitUntil holds until the wallet
     * has loaded and shows it.
     */
    private MyWalletActivity wallet() throws Exception {
        login();
        server.getUser(PHONE).put("incomeBalance", 20.0); // earned by a shared space
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> text(wallet, R.id.tv_income).equals("20.00"));
        return wallet;
    }

    /**
     * Remaining and recharge both read 120.00 with the seed wallet of 100 plus the 20 of income.
     * The steps then run: no amount fails; 50 against 20 of income is refused as too little; 15
     * succeeds and leaves 20 − 15 = 5.
     */
    @Test
    public void walletShowsBalancesAndWithdrawsIncome() throws Exception {
        MyWalletActivity wallet = wallet();
        assertEquals("120.00", text(wallet, R.id.tv_remain));
        assertEquals("120.00", text(wallet, R.id.tv_recharge));

        click(wallet.findViewById(R.id.cash_get));
        GetCashActivity cash = next(wallet, GetCashActivity.class);
        // Tapping with no amount gives the failure toast at once, before any way is chosen.
        click(cash.findViewById(R.id.img_bnt_id));
        assertEquals(cash.getString(R.string.done_fail), ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) cash.findViewById(R.id.et_money)).setText("50");
        // WeChat is picked once and stays chosen for both later attempts.
        click(cash.findViewById(R.id.cb_wx));
        click(cash.findViewById(R.id.img_bnt_id));
        waitUntil(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));

        ((android.widget.EditText) cash.findViewById(R.id.et_money)).setText("15");
        click(cash.findViewById(R.id.img_bnt_id));
        waitUntil(cash::isFinishing);
        assertEquals(cash.getString(R.string.done_success), ShadowToast.getTextOfLatestToast());
        // Read from the server's user object, so it shows the withdrawal was recorded there and
        // not just shown on screen.
        assertEquals(5, server.getUser(PHONE).getDoubleValue("incomeBalance"), 0.001);
    }

    /**
     * Each link is tapped and its intent read in turn. The records pages are WebViewActivity
     * screens whose URL is in PARAM_KEY1, and the transactions link lives in the action bar's
     * custom view. A 15 withdrawal by Alipay then becomes the one row in the records list, named
     * from its way.
     */
    @Test
    public void walletLinksTopUpAndRecordPagesAndTheRecordsListTheBills() throws Exception {
        MyWalletActivity wallet = wallet();
        click(wallet.findViewById(R.id.recharge));
        assertEquals(RechargeActivity1.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        click(wallet.findViewById(R.id.cash_get_record));
        Intent records = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(UrlConfig.staticUrl + "/record", records.getStringExtra("PARAM_KEY1"));
        click(wallet.getSupportActionBar().getCustomView().findViewById(R.id.tv_transaction_records));
        assertEquals(UrlConfig.staticUrl + "/transactionRecord", shadowOf(wallet).getNextStartedActivity().getStringExtra("PARAM_KEY1"));

        click(wallet.findViewById(R.id.cash_get));
        GetCashActivity cash = next(wallet, GetCashActivity.class);
        ((android.widget.EditText) cash.findViewById(R.id.et_money)).setText("15");
        click(cash.findViewById(R.id.cb_ali));
        click(cash.findViewById(R.id.img_bnt_id));
        waitUntil(cash::isFinishing);

        // Built after the withdrawal finished, so its request already includes that bill.
        TransactionRecordsActivity bills = Robolectric.buildActivity(TransactionRecordsActivity.class).setup().get();
        ListView list = bills.findViewById(R.id.content);
        waitUntil(() -> adapter(list).getCount() == 1);
        View row = adapter(list).getView(0, null, list);
        assertEquals("提现alipay", ((android.widget.TextView) row.findViewById(R.id.tv_transName)).getText().toString());
        assertTrue(((android.widget.TextView) row.findViewById(R.id.tv_time)).getText().length() > 0);
    }

    /**
     * Unwraps a header/footer wrapper so getCount is the number of bill rows only; a plain adapter
     * is returned as it is.
     */
    private static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
