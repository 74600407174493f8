/*
 * On a background thread, fetches pay parameters from a server and parses them as JSON. When no
 * retcode key is present, it copies them into a PayReq and sends it through the activity's api.
 * Empty replies, error replies and any exception, including a missing field, are only logged.
 */
package com.selvevex.selvevex.wxapi;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

class PayThread extends Thread {
    final PayClickListener listener;

    PayThread(PayClickListener paramPayClickListener) {
        this.listener = paramPayClickListener;
    }

    public void run() {

        try {
            byte[] buf = HttpUtil.get("https://wxpay.wxutil.com/pub_v2/app/app_pay.php");
            // A null or zero-length body sends nothing and logs a server error. Otherwise the
            // bytes are decoded with the platform's default charset.
            if ((buf != null) && (buf.length > 0)) {
                String content = new String(buf);
                Log.e("get server pay params:", content);
                JSONObject json = new JSONObject(content);
                // A retcode key marks an error reply and only retmsg is logged. If retmsg is also
                // absent, getString throws and the catch below logs it.
                if ((json != null) && (!json.has("retcode"))) {
                    // 获得session成功的情况
                    PayReq req = new PayReq();
                    // Each getString throws JSONException when its key is absent, so a reply
                    // missing any one field sends no request.
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    listener.activity.api.sendReq(req);
                } else {
                	Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                }
            } else {
            	Log.d("PAY_GET", "服务器请求错误");
            }
        } catch (Exception e) {
        	Log.e("PAY_GET", "异常：" + e.getMessage());
        }

    }
}
