/*
 * Sends the same signed GET as PlainGetTask on a background thread. When cacheEnabled is set, a
 * successful reply is also stored under the relative url followed by the encoded query. That key
 * matches the one getJsonCached looks up, which is how a cache miss refills the cache.
 */
package com.selvevex.selvevex.datatransfer;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.wxapi.RequestSigner;

import java.util.HashMap;
import java.util.Map;

final class SignedGetTask implements Runnable {
    final JSONObject params;
    final String url;
    final int requestCode;
    final Handler handler;
    final boolean cacheEnabled;

    SignedGetTask(final JSONObject params, final String url,
                  final int requestCode, final Handler handler, final boolean useCache) {
        this.params = params;
        this.url = url;
        this.requestCode = requestCode;
        this.handler = handler;
        this.cacheEnabled = useCache;
    }

    @Override
    public void run() {
        try {
            final Map<String, String> map = new HashMap<>();
            final String userId = AppPreferences.getInstance().getString("", "");
            map.put("", userId);

            final String timestamp = String.valueOf(System.currentTimeMillis());
            map.put("", timestamp);

            map.put("", RequestSigner.sign((userId + "" + timestamp).getBytes()));
            map.put("deviceType", "android");

            // Caller parameters are added after the fixed entries and replace any entry with the
            // same key.
            if (params != null) {
                for (String key : params.keySet()) {
                    map.put(key, params.getString(key));
                }
            }

            final NetworkClient.HttpResult str = NetworkClient.instance.httpGet(UrlConfig.apiUrl+url + "?", map);
            // With cacheEnabled, params must not be null, because buildQueryFromJson iterates it
            // to build the key.
            NetworkClient.dispatchResponse(str, requestCode, handler,
                    cacheEnabled ? url + NetworkClient.buildQueryFromJson(params) : null);
        } catch (Exception e) {
            /**
             * 由于网络异常，程序终止发现错误
             */
            NetworkClient.dispatchResponse(null, requestCode, handler, cacheEnabled);
        }
    }
}
