/*
 * Validates the typed recharge amount on RechargeActivity1 and sends an account recharge order
 * through createPayOrder for the checked channel, with the reply posted to activity.handler.
 */
package com.selvevex.selvevex.ui;

import android.text.TextUtils;
import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.BillType;
import com.selvevex.selvevex.datatransfer.service.PayOrderRequests;

class Recharge1SubmitListener implements View.OnClickListener {

    final RechargeActivity1 activity;

    Recharge1SubmitListener(RechargeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reuses RechargeSubmitListener.isNonZeroAmount, so "0", "0.00" or a non-number such as
        // "abc" falls through to the prompt below.
        if (!TextUtils.isEmpty(activity.moneyInput.getText().toString()) && RechargeSubmitListener.isNonZeroAmount(activity.moneyInput.getText().toString())) {
            activity.showLoading();
            String rechargeMoney = activity.moneyInput.getText().toString();
            // The two checks are separate ifs; the check listeners clear the other box whenever
            // one is selected, so normally a single order is created.
            if (activity.wxCheckBox.isChecked()) {
                PayOrderRequests.createPayOrder("wx", rechargeMoney, BillType.ACCOUNT_RECHARGE.getName(), activity.handler);
            }
            if (activity.aliCheckBox.isChecked()) {
                PayOrderRequests.createPayOrder("alipay", rechargeMoney, BillType.ACCOUNT_RECHARGE.getName(), activity.handler);
            }
        } else {
            activity.showToast("请输入充值金额");
        }
    }
}
