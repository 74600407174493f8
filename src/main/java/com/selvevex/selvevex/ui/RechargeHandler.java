/*
 * Applies asynchronous payment replies to RechargeActivity, hiding loading before any case.
 * Message 301 wraps an Alipay result map in AlipayPayResult and opens RechargeSuccessActivity
 * whatever the status, with yes set to 1 or 0, the current time, a pay type label and
 * pendingAmount; only success also finishes the recharge screen. Message 2 checks an Alipay auth
 * result and toasts its auth code. Messages 303 and 304 each show an error dialog wired to a
 * cancel listener and a no-op listener.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvevex.selvevex.alipay.AlipayAuthResult;
import com.selvevex.selvevex.alipay.AlipayPayResult;
import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.view.AlertDialogHelper;

import java.util.Map;

class RechargeHandler extends Handler {
    final RechargeActivity activity;

    RechargeHandler(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        AlertDialogHelper dialog;
        switch (msg.what) {
            case 301:
                // The payload has to be a Map; any other object makes this cast throw
                // ClassCastException.
                AlipayPayResult alipayResult = new AlipayPayResult((Map) msg.obj);
                alipayResult.getResult();
                String resultStatus = alipayResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Intent intent = new Intent(activity, RechargeSuccessActivity.class);// 支付成功页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("yes", 1);
                    bundle.putString("time", DateUtil.now());
                    bundle.putString("paytype", "支付宝");
                    // The money shown comes from pendingAmount, the value stored by the preset
                    // amount listeners, rather than from moneyInput.
                    bundle.putString("money", activity.pendingAmount);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // Only success finishes this screen, so after a failure Back from the result
                    // page returns to the recharge form.
                    activity.finish(); // 支付成功
                } else {
                    // resultStatus 非“9000”时按支付失败处理
                    Intent intent = new Intent(activity, RechargeSuccessActivity.class);// 支付失败页面
                    // The failure page is the same activity; yes set to 0 is the only extra that
                    // differs from the success case.
                    Bundle bundle = new Bundle();
                    bundle.putString("time", DateUtil.now());
                    bundle.putString("paytype", "支付宝");
                    bundle.putString("money", activity.pendingAmount);
                    bundle.putInt("yes", 0);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                break;
            case 2:
                AlipayAuthResult authResult = new AlipayAuthResult((Map) msg.obj, true);
                String resultAuthCode = authResult.getAuthCode();
                String authResultStatus = authResult.getResultStatus();
                String authResultCode = authResult.getResultCode();

                // Both conditions must hold: status "9000" with result code "201", for example, is
                // still reported as a failure.
                if (TextUtils.equals(authResultStatus, "9000") && TextUtils.equals(authResultCode, "200")) {
                    Toast.makeText(activity, "授权成功\n" + String.format("authCode:%s", resultAuthCode), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(activity, "授权失败" + String.format("authCode:%s", resultAuthCode),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 303:
                // A new AlertDialogHelper is built for each error message, and both button
                // listeners receive this handler.
                dialog = new AlertDialogHelper(activity);
                dialog.showDialog("支付宝错误", "暂无消费", new RechargeAlipayErrorCancelListener(this), new RechargeAlipayErrorNoopListener(this));
                break;
            case 304:
                dialog = new AlertDialogHelper(activity);
                // The dialog body is the static RechargeActivity.rechargeTip, read when this
                // message is handled.
                dialog.showDialog("微信支付错误", RechargeActivity.rechargeTip, new RechargeWechatErrorCancelListener(this), new RechargeWechatErrorNoopListener(this));
                break;
            default:
                break;
        }
    }
}
