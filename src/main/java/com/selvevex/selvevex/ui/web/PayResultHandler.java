/*
 * Handler for payment results sent to JsBridge.payHandler; it turns each message into a toast on
 * the bridge's fragment.
 */
package com.selvevex.selvevex.ui.web;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvevex.selvevex.alipay.AlipayPayResult;

import java.util.Map;

class PayResultHandler extends Handler {
    final JsBridge bridge;

    PayResultHandler(JsBridge bridge) {
        this.bridge = bridge;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // what 301 carries an Alipay result map in obj, what 290 only shows the failure toast, and
        // any other what is ignored.
        switch (msg.what) {
            case 301:
                @SuppressWarnings("unchecked")
                AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // TextUtils.equals accepts null. For example, status 9000 shows the success toast
                // and 6001 the cancel toast, while any other status or null shows the failure
                // toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    bridge.fragment.showToast("支付成功");
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        bridge.fragment.showToast("用户取消支付");
                    } else {
                        bridge.fragment.showToast("支付失败");
                    }
                }
                break;
            case 290:
                bridge.fragment.showToast("支付失败");
                break;
            default:
                break;
        }
    }
}
