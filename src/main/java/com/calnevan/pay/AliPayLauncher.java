/*
 * Starts an Alipay payment on a new background thread running AliPayTask, and later turns the
 * finished result into a CalnevanPayResponse for the caller's listener.
 */
package com.calnevan.pay;

import android.content.Context;
import android.text.TextUtils;

class AliPayLauncher {

    public static void startPayment(Context ctx, String dataStr, CalnevanPayListener cb) {

        Runnable runnable = new AliPayTask(ctx, dataStr, cb);
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    /**
     * Maps resultStatus to a response: 9000 gives code 0 and type 1 with no message, 6001 gives
     * code 6001 and type 3 with memo, and any other value gives its parsed code and type 2 with
     * memo.
     */
    static void dispatchResult(AliPayResult result, CalnevanPayListener cb) {
        String resultStatus = result.getResultStatus();
        String msgDes = result.getMemo();
        CalnevanPayResponse response;
        if (TextUtils.equals(resultStatus, "9000")) {
            response = new CalnevanPayResponse(0, 1, null);
        } else {
            // 判断resultStatus 为非"9000"则代表可能支付失败
            if (TextUtils.equals(resultStatus, "6001")) {
                int code = Integer.parseInt(resultStatus);
                response = new CalnevanPayResponse(code, 3, msgDes);
            } else {
                int code = Integer.parseInt(resultStatus);
                response = new CalnevanPayResponse(code, 2, msgDes);
            }
        }
        cb.onPayResult(response);
    }
}
