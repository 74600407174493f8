/*
 * Runs an Alipay payment and passes the raw result map to the given handler as a message whose
 * what is 301.
 */
package com.selvevex.selvevex.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 调起支付宝客户端支付，结果以 301 消息（obj 为结果 Map）交给 handler
 */
public class AlipayPayer {
    private final Activity activity;
    private final Handler handler;

    public AlipayPayer(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new worker
                // thread; the handler then delivers the result on its own looper.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 301;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
