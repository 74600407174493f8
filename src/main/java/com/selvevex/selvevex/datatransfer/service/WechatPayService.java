/*
 * Starts a WeChat payment. payAsync runs the blocking pay on a WechatPayThread. pay fetches prepay
 * fields from the order-info endpoint with the stored JWT, builds a PayReq from them and hands it
 * to the WeChat SDK. When UrlConfig.mockEnabled is set, pay only creates the API object and
 * returns without a request. Failures leave pay as exceptions, which WechatPayThread turns into a
 * tip text and a Handler message.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.NetworkClient.HttpResult;
import com.selvevex.selvevex.datatransfer.domain.BillType;
import com.selvevex.selvevex.datatransfer.domain.PayType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WechatPayService {
    private NetworkClient httpClient;

    public WechatPayService() {
        httpClient = new NetworkClient();
    }

    /**
     * 支付接口
     *
     * @param rechargeMoney 充值金额
     * @param billType      账单类型，是充值还是停车费
     * @param plateNum      若是停车费，车牌号
     * @param activity      微信支付所需的上下文类型，否则不能调用微信支付
     */
    public void pay(String rechargeMoney, BillType billType, String plateNum, Activity activity, final Handler handler) throws Exception {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        if (!UrlConfig.mockEnabled) {
            /*获取支付参数*/
            Map<String, String> params = new HashMap<>();
            params.put("jwt", AppPreferences.getInstance().getString("JWT", ""));
            params.put("payWay", PayType.WECHAT.getValue());
            params.put("rechargeMoney", rechargeMoney);
            params.put("type", billType.toString());
            // plateNum is sent only for parking payments.
            if (BillType.PARKING_CONSUMPTION == billType)
                params.put("plateNum", plateNum);

            AppLogger.logWarn(UrlConfig.apiUrl + "/pay/orderInfo参数:");
            HttpResult result = httpClient.httpGet(UrlConfig.apiUrl + "/pay/orderInfo?", params);
            AppLogger.logWarn(UrlConfig.apiUrl + "/pay/orderInfo参数:" + params.keySet() + ":" + result.body + ":");
            // Message 111 goes out as soon as the HTTP call returns, before the body is checked,
            // so the Handler receives it on failure too.
            handler.sendEmptyMessage(111);
            // A null body fails here, before the app is registered with WeChat, so this message
            // reaches the caller without the JSON-error prefix added below.
            if (result.body == null) {
                throw new Exception("账单服务器异常: 返回的订单数据是null");
            }
            // 将该app注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");
            // Every failure inside this block, including the exceptions thrown in it, is rethrown
            // with the JSON-error prefix, so a retmsg ends up behind two prefixes.
            try {
                String fromServerStr = result.body;
                // Encodes the body as UTF-8 and decodes it back, giving the same text, so the else
                // branch runs only for an empty body.
                byte[] buf = fromServerStr.getBytes("UTF-8");
                if (buf != null && buf.length > 0) {
                    String contentFromServer = new String(buf, "UTF-8");
                    Log.e("get server pay params:", contentFromServer);
                    JSONObject jsonObject = new JSONObject(contentFromServer);
                    // The datas value is read as a string and parsed as a second JSON object that
                    // holds the prepay fields.
                    jsonObject = new JSONObject(jsonObject.getString("datas"));
                    // A retcode key marks a server error: its retmsg is logged and thrown instead
                    // of a request being built.
                    if (null != jsonObject && !jsonObject.has("retcode")) {
                        PayReq req1 = new PayReq();
                        req1.appId = jsonObject.getString("appid");
                        req1.partnerId = jsonObject.getString("partnerid");
                        req1.prepayId = jsonObject.getString("prepayid");
                        req1.nonceStr = jsonObject.getString("noncestr");
                        req1.timeStamp = jsonObject.getString("timestamp");
                        req1.packageValue = jsonObject.getString("packageStr");
                        req1.sign = jsonObject.getString("sign");
                        req1.extData = "app data";
                        // The boolean from sendReq is only logged, so pay returns normally even
                        // when it is false.
                        boolean b = api.sendReq(req1);
                        Log.d("WECHATPAY", String.valueOf(b));
                    } else {
                        Log.d("PAY_GET", "返回错误" + jsonObject.getString("retmsg"));
                        throw new Exception("账单服务器返回数据错误:" + jsonObject.getString("retmsg"));
                    }
                } else {
                    Log.d("PAY_GET", "服务器请求错误:");
                    throw new Exception("账单服务器错误:");
                }
            } catch (Exception e) {
                Log.e("PAY_GET", "异常：" + e.getMessage());
                throw new Exception("账单服务器返回JSON数据异常:" + e.getMessage());
            }
        }
    }

    /**
     * 支付接口(异步)
     *
     * @param rechargeMoney 充值金额
     * @param billType      账单类型，是充值还是停车费
     * @param plateNum      若是停车费，车牌号
     * @param activity      微信支付所需的上下文类型，否则不能调用微信支付
     */

    public void payAsync(final String rechargeMoney, final BillType billType, final String plateNum, final Activity activity, final Handler handler) {
        Thread thread = new WechatPayThread(this, rechargeMoney, billType, plateNum, activity, handler);
        thread.start();
    }

}
