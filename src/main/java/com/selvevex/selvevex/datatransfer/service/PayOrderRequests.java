/*
 * Asks the server, through an asynchronous GET, to create a payment order; either overload
 * delivers the reply on the Handler as message 269.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;

import com.selvevex.selvevex.datatransfer.NetworkClient;

public class PayOrderRequests {
    public static void createPayOrder(String payWay, String rechargeMoney, String type, String plateNum, String recordId, Handler handler) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("payWay",payWay);
        jsonObject.put("rechargeMoney", rechargeMoney);
        jsonObject.put("type", type);
        jsonObject.put("plateNum", plateNum);
        jsonObject.put("recordId", recordId);
        NetworkClient.getJsonAsyncPlain("/pay/ybb/createpayorder", jsonObject, handler, 269);
    }
    /**
     * Sends only payWay, rechargeMoney and type: the plateNum and recordId keys of the longer
     * overload are left out entirely rather than sent empty.
     */
    public static void createPayOrder(String payWay, String rechargeMoney, String type,  Handler handler) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("payWay",payWay);
        jsonObject.put("rechargeMoney", rechargeMoney);
        jsonObject.put("type", type);
        NetworkClient.getJsonAsyncPlain("/pay/ybb/createpayorder", jsonObject, handler, 269);
    }

}
