/*
 * Builds a signed form from the stored user id, a timestamp, a signature of the two, the device
 * type and the caller's JSON parameters. It posts the form to the API on a background thread and
 * dispatches the result without caching.
 */
package com.selvevex.selvevex.datatransfer;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.wxapi.RequestSigner;

import java.util.IdentityHashMap;

final class SignedPostTask implements Runnable {
    final JSONObject params;
    final String url;
    final int requestCode;
    final Handler handler;

    SignedPostTask(final JSONObject params, final String url, final int requestCode, final Handler handler) {
        this.params = params;
        this.url = url;
        this.requestCode = requestCode;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // An IdentityHashMap compares keys by reference, so keys with equal text in different
            // String objects stay separate entries and go out as separate form fields.
            final IdentityHashMap<String, String> map = new IdentityHashMap<>();
            final String userId = AppPreferences.getInstance().getString("", "");
            map.put("", userId);

            final String timestamp = String.valueOf(System.currentTimeMillis());
            map.put("", timestamp);

            map.put("", RequestSigner.sign((userId + "" + timestamp).getBytes()));
            map.put("deviceType", "android");

            if (params != null) {
                for (String key : params.keySet()) {
                    map.put(key, params.getString(key));
                }
            }
            // No query parameters are sent; everything travels in the form body.
            NetworkClient.HttpResult str = NetworkClient.instance.httpPost(UrlConfig.apiUrl + url, null, map);
            NetworkClient.dispatchResponse(str, requestCode, handler, false);
        } catch (Exception e) {
            e.printStackTrace();
            NetworkClient.dispatchResponse(null, requestCode, handler, false);
        }
    }
}
