/*
 * Handles the result of a cache lookup for a GET request. It delivers cached data to the handler,
 * or falls back to a network fetch that caches its reply. The fields hold what is needed to replay
 * the request.
 */
package com.selvevex.selvevex.datatransfer;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.datatransfer.cache.CacheReader;

import org.apache.commons.lang3.StringUtils;

/**
 * 缓存数据返回
 */
final class CacheHitCallback implements CacheReader.Callback {
    final Handler handler;
    final int requestCode;
    final String url;
    final JSONObject params;

    CacheHitCallback(final Handler handler, final int requestCode, final String url, final JSONObject params) {
        this.handler = handler;
        this.requestCode = requestCode;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onResult(final boolean success, final String data) {
        if (StringUtils.isNotEmpty(data) && success) {
           AppLogger.logInfo("我是来自缓存："+data);
            // The message has the same shape as a successful dispatchResponse message (what is
            // requestCode, arg1 is 1), but arg2 is 0 because no total size is cached.
            handler.sendMessage(handler.obtainMessage(requestCode, 1, 0, data));
        } else {
            NetworkClient.getJsonAsync(url, params, handler, requestCode, true);
        }
    }
}
