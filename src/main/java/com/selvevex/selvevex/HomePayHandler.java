/*
 * Handler that turns payment result messages into toasts on HomeActivity.
 */
package com.selvevex.selvevex;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvevex.selvevex.alipay.AlipayPayResult;

import java.util.Map;

class HomePayHandler extends Handler {

    final HomeActivity homeActivity;

    HomePayHandler(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 301:
                // For what 301, msg.obj must be a Map<String, String>; any other object type fails
                // the cast.
                AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);

                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Status "9000" shows success and "6001" shows cancelled. Any other status,
                // including null (TextUtils.equals accepts null), shows failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    homeActivity.showToast("支付成功");
                } else {
                    if (TextUtils.equals(resultStatus, "6001")) {
                        homeActivity.showToast("用户取消支付");
                    } else {
                        homeActivity.showToast("支付失败");
                    }
                }
                break;
            // Message 290 shows failure without reading obj. Other what values are ignored.
            case 290:
                homeActivity.showToast("支付失败");
                break;
        }
    }
};
