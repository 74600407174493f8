/*
 * Runs on the worker thread started by AliPayLauncher. It calls payV2 with the order string, which
 * returns only when the payment flow ends, wraps the returned map in AliPayResult, and posts
 * delivery to the main looper so the listener runs on the UI thread.
 */
package com.calnevan.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AliPayTask implements Runnable {
    final Context context;
    final String orderInfo;
    final CalnevanPayListener callback;

    AliPayTask(Context context, String orderInfo, CalnevanPayListener callback) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        Activity act = (Activity) context;
        PayTask alipay = new PayTask(act);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        AliPayResult payResult = new AliPayResult(result);
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new AliPayResultDelivery(this, payResult));
    }
}
