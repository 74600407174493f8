/*
 * Turns a JSON order string into a WeChat PayReq and sends it through the given IWXAPI. PayService
 * creates it with its three final inputs and runs it on the UI thread.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付请求发送任务
 *
 */
final class WxPayRunnable implements Runnable {
    final String payInfo;
    final IWXAPI wxApi;
    final Handler handler;

    WxPayRunnable(String payInfo, IWXAPI wxApi, Handler handler){
        this.payInfo = payInfo;
        this.wxApi = wxApi;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The order string must hold partnerId, prepayId, nonceStr, timeStamp and sign. A
            // missing key or invalid JSON throws JSONException, so no request is sent and the
            // handler gets code 290.
            JSONObject json = new JSONObject(payInfo);
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = json.getString("partnerId");
            request.prepayId = json.getString("prepayId");
            request.nonceStr = json.getString("nonceStr");
            request.timeStamp = json.getString("timeStamp");
            request.packageValue = "Sign=WXPay";
            request.sign = json.getString("sign");
            wxApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(290);
        }
    }
}
