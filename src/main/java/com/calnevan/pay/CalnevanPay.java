/*
 * Entry point for payments. It parses the JSON string, looks under its credential object for an
 * alipay or wx entry, and hands off to AliPayLauncher or WxPayLauncher. alipay wins when both keys
 * are present. Malformed JSON, a missing credential or a missing required field lands in the catch
 * block, which reports code 0 and type 2 with the exception message; a credential with neither key
 * reports the same type with a fixed message.
 */
package com.calnevan.pay;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CalnevanPay {
    public static String wxAppId;
    private static Context appContext;

    public static void pay(Context ctx, String data, CalnevanPayListener callback) {
        try {
            // Stored before parsing because payWithAlipay and payWithWechat take no context
            // argument and read this static field.
            appContext = ctx;
            //{"credential": {"alipay": {"body": "..."}}}
            JSONObject jsonData = new JSONObject(data);
            JSONObject credential = jsonData.getJSONObject("credential");
            //根据返回的key值判断是哪个渠道的支付，如alipay或者wx
            boolean isAlipay = credential.has("alipay");
            boolean isWechatpay = credential.has("wx");

            if (isAlipay) {
                payWithAlipay(credential, callback);
            } else if (isWechatpay) {
                payWithWechat(credential, callback);
            } else {
                callback.onPayResult(buildResponse(0, 2, "支付订单异常"));
            }

        } catch (Exception e) {
            callback.onPayResult(buildResponse(0, 2, e.getMessage()));
        }
    }

    private static CalnevanPayResponse buildResponse(int code, int type, String msg) {
        CalnevanPayResponse r = new CalnevanPayResponse(code, type, msg);
        return r;
    }

    private static void payWithAlipay(JSONObject credential, CalnevanPayListener callback) throws JSONException {
        JSONObject aliCredential = credential.getJSONObject("alipay");
        String orderStr = aliCredential.getString("body");

        AliPayLauncher.startPayment(appContext, orderStr, callback);
    }

    private static void payWithWechat(JSONObject credential, CalnevanPayListener callback) throws JSONException {
        JSONObject wxCredential = credential.getJSONObject("wx");

        String packageValue = wxCredential.getString("package");
        String appId = wxCredential.getString("appid");
        String sign = wxCredential.getString("sign");
        String partnerId = wxCredential.getString("partnerid");
        String prepayId = wxCredential.getString("prepayid");
        String nonceStr = wxCredential.getString("noncestr");
        String timeStamp = wxCredential.getString("timestamp");

        // Set before sending because the result arrives later through WxPayCallBackActivity, not
        // as a return value here.
        WxPayCallBackActivity.callback = callback;
        WxPayLauncher.sendWxPayRequest(appContext, packageValue, appId, sign, partnerId, prepayId, nonceStr, timeStamp);
    }

}
