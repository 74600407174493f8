/*
 * Starts payment for the parking record when submit is pressed, choosing the channel from
 * whichever checkbox is set, checked in the order WeChat, Alipay, wallet. WeChat and Alipay both
 * go through createPayOrder with the money, pay type, car number and record id; the wallet goes
 * through payByWallet with only the car number. Replies are posted to activity.handler.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import com.selvevex.selvevex.datatransfer.service.PayOrderRequests;
import com.selvevex.selvevex.datatransfer.service.UserApi;

/**
 * 提交支付按钮
 */
class PayParkSubmitListener implements View.OnClickListener {
    final PayParkActivity activity;

    PayParkSubmitListener(PayParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Loading is shown first and is hidden either when a reply reaches the handler or right
        // below when no method is chosen.
        activity.showLoading();
        if (activity.wxCheckBox.isChecked()) {
            PayOrderRequests.createPayOrder("wx", activity.money,
                    activity.payType, activity.carNumber, activity.recordId,
                    activity.handler);
        } else if (activity.aliCheckBox.isChecked()) {
            PayOrderRequests.createPayOrder("alipay", activity.money,
                    activity.payType, activity.carNumber, activity.recordId,
                    activity.handler);
        } else if (activity.walletCheckBox.isChecked()) {
            UserApi.payByWallet(activity.carNumber, activity.handler);
        } else {
            activity.hideLoading();
            activity.showToast("请选择支付方式");
        }
    }
}
