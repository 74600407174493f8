/*
 * Starts Alipay payments and authorization and sends Alipay binding requests. payAsync runs the
 * blocking pay on an AlipayThread. pay fetches a signed order string from the order-info endpoint
 * with the stored JWT and hands it to AlipayPayer, which reports through the Handler. authV2 runs
 * the SDK's AuthTask on its own thread, while getAuthStr and setUserId post JSON asynchronously
 * and answer with message codes 232 and 234.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.os.Handler;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.alipay.AlipayPayer;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.NetworkClient.HttpResult;
import com.selvevex.selvevex.datatransfer.domain.BillType;
import com.selvevex.selvevex.datatransfer.domain.PayType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayService {
    private NetworkClient httpClient;

    public AlipayService() {
        httpClient = new NetworkClient();
    }

    /**
     * 支付宝充值接口(异步)
     *
     * @param rechargeMoney 充值金额
     * @param billType      账单类型，是充值还是停车费
     * @param plateNum      若是停车费，车牌号
     * @param activity      支付宝支付所需的上下文
     */
    public void payAsync(final String rechargeMoney, final BillType billType, final String plateNum, final Activity activity, final Handler handler) {
        Thread thread = new AlipayThread(this, rechargeMoney, billType, plateNum, activity, handler);
        thread.start();
    }


    /**
     * Blocks on the HTTP call, so it must run off the main thread, as payAsync arranges. A reply
     * with code 0 or a non-JSON body ends in an exception rather than a Handler message.
     */
    public void pay(String rechargeMoney, BillType billType, String plateNum, Activity activity, Handler handler) throws Exception {

        Map<String, String> params = new HashMap<>();
        params.put("jwt", AppPreferences.getInstance().getString("JWT", ""));
        params.put("payWay", PayType.ALIPAY.getValue());
        params.put("rechargeMoney", rechargeMoney);
        params.put("type", billType.toString());
        // plateNum is sent only for parking payments and is dropped for recharges.
        if(BillType.PARKING_CONSUMPTION==billType){
            params.put("plateNum",plateNum);
        }
        AppLogger.logWarn(UrlConfig.apiUrl+"/pay/orderInfo参数:");
        HttpResult result = httpClient.httpGet(UrlConfig.apiUrl + "/pay/orderInfo?", params);
        AppLogger.logWarn(UrlConfig.apiUrl + "/pay/orderInfo参数:" + params.keySet() + ":" + result.body + ":");
        JSONObject jsonObject = new JSONObject(result.body);
        // The server's msg becomes the exception text, and AlipayThread reports the failure as
        // message 303.
        if (jsonObject.getInt("code") == 0) {
            throw new Exception(jsonObject.getString("msg"));
        }
        AppLogger.logWarn("======调用支付宝===========");
        //调用支付宝支付
        AlipayPayer payHelper =new AlipayPayer(activity,handler);
        // orderString sits inside the datas object; if that key is missing, this throws before the
        // SDK is called.
        payHelper.payV2(jsonObject.getJSONObject("datas").getString("orderString"));
    }

    public static void authV2(String authInfo, Handler handler, Activity activity) {
            AuthRunnable authRunnable = new AuthRunnable(activity, authInfo, handler);
            Thread authThread = new Thread(authRunnable);
            authThread.start();

    }

    public static void getAuthStr(Handler handler){
        NetworkClient.postJsonAsync("/alipay/getAuthStr",(com.alibaba.fastjson.JSONObject)null,handler,232);
    }

    public static void setUserId(Handler handler,String alipayId){
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("alipayiUserId", alipayId);
        NetworkClient.postJsonAsync("/user/alipay/setUserId", json, handler, 234);
    }
}
