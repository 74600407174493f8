/*
 * Takes the wallet balance reply on the main thread and writes it into MyWalletActivity's text
 * views. Every message first hides the loading indicator, and only what 223 is acted on. When arg1
 * is 1, the JSON in obj is parsed into a Balance and shown: the account balance goes in both
 * tvRemain and tvRecharge, and the income balance goes in tvIncome. Any other arg1, or a JSON
 * parse error, shows the balance-failure toast instead.
 */
package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.datatransfer.domain.Balance;

class WalletBalanceHandler extends Handler {

    final MyWalletActivity activity;

    WalletBalanceHandler(MyWalletActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.hideLoading();

        switch (msg.what) {
            case 223:
                if (msg.arg1 == 1) {
                    try {
                        // Joining obj to an empty string turns a null obj into the text "null"
                        // rather than throwing here.
                        Balance balance = JSONObject.parseObject("" + msg.obj, Balance.class);

                        if (balance != null) {
                            activity.tvRemain.setText(KeyboardUtil.formatAmount(Double.valueOf(balance.getAccountBalance())));
                            activity.tvRecharge.setText(KeyboardUtil.formatAmount(Double.valueOf(balance.getAccountBalance())));
                            activity.tvIncome.setText(KeyboardUtil.formatAmount(Double.valueOf(balance.getIncomeBalance())));
                        }
                    } catch (JSONException ex) {
                        activity.showToast(activity.getString(R.string.get_balance_fail));
                    }
                } else {
                    activity.showToast(activity.getString(R.string.get_balance_fail));
                }
                break;
        }

        super.handleMessage(msg);
    };
}
