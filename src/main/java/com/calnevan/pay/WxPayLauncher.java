/*
 * Sends a WeChat Pay request with the OpenSDK. It creates an IWXAPI for the given app id,
 * registers it, stores the id in CalnevanPay.wxAppId, copies each credential field into a PayReq
 * with a fixed extData string, and sends it.
 */
package com.calnevan.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class WxPayLauncher {

    public static void sendWxPayRequest(Context ctx, String packageValue, String appId, String sign, String partnerId, String prepayId, String nonceStr, String timeStamp) {

        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);
        api.registerApp(appId);
        CalnevanPay.wxAppId = appId;

        PayReq request = new PayReq();

        request.appId = appId;
        request.prepayId = prepayId;
        request.partnerId = partnerId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValue;
        request.sign = sign;
        request.extData = "app data";

        api.sendReq(request);
    }
}
