/*
 * Turns the CalnevanPay outcome for a parking payment into a toast: type 1 shows success and
 * finishes PayParkActivity, type 3 shows the cancellation message, and every other type shows
 * failure while leaving the screen open for another try.
 */
package com.selvevex.selvevex.ui;

import com.calnevan.pay.CalnevanPayListener;
import com.calnevan.pay.CalnevanPayResponse;

/**
 * 支付结果回调事件
 */
class PayParkPayCallback implements CalnevanPayListener {
    final PayParkActivity activity;

    PayParkPayCallback(PayParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(CalnevanPayResponse response) {
        int resultCode = response.getType();
        response.getMessage();
        if (resultCode == 1) {
            activity.showToast("支付成功");
            activity.finish();
        } else if (resultCode == 3) {
            activity.showToast("用户主动取消支付");
        } else {
            activity.showToast("支付失败");
        }
    }
}
