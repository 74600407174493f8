/*
 * Validates the recharge amount on RechargeActivity and starts an account recharge asynchronously:
 * the WeChat box routes through payManager.payAsync and the Alipay box through
 * walletService.payAsync, each given the amount, ACCOUNT_RECHARGE, null, the activity and its
 * handler.
 */
package com.selvevex.selvevex.ui;

import android.text.TextUtils;
import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.BillType;

class RechargeSubmitListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeSubmitListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.moneyInput.getText().toString()) && isNonZeroAmount(activity.moneyInput.getText().toString())) {
            activity.showLoading();
            String rechargeMoney = activity.moneyInput.getText().toString();
            if (activity.wxCheckBox.isChecked()) {
                activity.payManager.payAsync(rechargeMoney, BillType.ACCOUNT_RECHARGE, null, activity, activity.handler);
            }
            if (activity.aliCheckBox.isChecked()) {
                activity.walletService.payAsync(rechargeMoney, BillType.ACCOUNT_RECHARGE, null, activity, activity.handler);
            }
        } else {
            activity.showToast("请输入充值金额");
        }
    }

    /**
     * Also used by Recharge1SubmitListener. Accepts any text Double.parseDouble parses to a value
     * other than zero: "0.00" and "-0" give false, "abc" gives false through the caught exception,
     * while "-5" or "1e3" give true.
     */
    static boolean isNonZeroAmount(String text) {
        try {
            return Double.parseDouble(text) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
