/*
 * Handles replies to the parking payment requests for PayParkActivity, hiding loading before any
 * case. Message 218 carries a wallet payment result: arg1 of 1 leads to parsing the JSON payload
 * as PayMoneyResult, and an unpaid amount of zero or less opens RechargeSuccessActivity and closes
 * this screen. Message 269 with arg1 of 1 carries an order string that is handed to CalnevanPay
 * together with the activity's payCallback, which reports the final outcome. Any other arg1 on
 * either message only shows a toast.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calnevan.pay.CalnevanPay;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.datatransfer.domain.PayMoneyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

class PayParkHandler extends Handler {
    final PayParkActivity activity;

    PayParkHandler(PayParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();

        switch (msg.what) {
            case 218:
                int paidType = msg.arg1;
                String result = (String) msg.obj;
                if (1 == paidType) {
                    AppLogger.logInfo("钱包支付成功");
                    PayMoneyResult payResult = JSONObject.parseObject(result, PayMoneyResult.class);
                    // Any positive unpaid amount, such as 0.01, keeps the user on this screen with
                    // a top-up prompt; only 0 or less counts as fully paid.
                    if (payResult.getUnpaidMoney() > 0) {
                        Toast.makeText(activity, "余额不足，请充值", Toast.LENGTH_SHORT).show();
                    } else {
                        // 扣款成功，跳到结果页面
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, RechargeSuccessActivity.class); // 支付成功页面
                        Bundle bundle = new Bundle();
                        // These extras match those RechargeHandler sends: yes 1 marks success,
                        // plus the formatted time, the pay type label and the amount.
                        bundle.putInt("yes", 1);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                        String time = simpleDateFormat.format(curDate);
                        bundle.putString("time", time);
                        bundle.putString("paytype", "钱包支付");
                        bundle.putString("money", activity.money);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        // Finishing after startActivity removes the payment screen from the back
                        // stack, so Back from the result page does not return to it.
                        activity.finish(); // 支付成功
                    }
                } else {
                    Toast.makeText(activity, "支付失败，请选择其他方式", Toast.LENGTH_SHORT).show();
                }
                break;
            case 269:
                if (msg.arg1 == 1) {
                	// This branch needs a non-null payload, since toString is called on it
                	// directly.
                	CalnevanPay.pay(activity, msg.obj.toString(), activity.payCallback);
                } else {
                	activity.showToast("操作失败");
                }
                break;
            default:
                break;
        }
    }
}
