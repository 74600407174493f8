/*
 * Handles order replies for RechargeActivity1, hiding loading before any case. Message 269 with
 * arg1 of 1 passes the order payload to CalnevanPay with the activity's payCallback; any other
 * arg1 shows the payload text as a toast, so both branches need a non-null payload.
 */
package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

import com.calnevan.pay.CalnevanPay;

class Recharge1Handler extends Handler {
    final RechargeActivity1 activity;

    Recharge1Handler(RechargeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            case 269:
                if (msg.arg1 == 1) {
                    CalnevanPay.pay(activity, msg.obj.toString(), activity.payCallback);
                } else {
                    activity.showToast(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }
}
