/*
 * Puts the stored user id, a timestamp and a signature into the caller's form map in place. It
 * then posts that map as a form body to the API and dispatches the result without caching.
 */
package com.selvevex.selvevex.datatransfer;

import android.os.Handler;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.wxapi.RequestSigner;

import java.util.IdentityHashMap;

final class SignedFormPostTask implements Runnable {
    final IdentityHashMap formMap;
    final String url;
    final int requestCode;
    final Handler handler;

    SignedFormPostTask(final IdentityHashMap formMap, final String url, final int requestCode, final Handler handler) {
        this.formMap = formMap;
        this.url = url;
        this.requestCode = requestCode;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            final String userId = AppPreferences.getInstance().getString("", "");
            formMap.put("", userId);
            final String timestamp = String.valueOf(System.currentTimeMillis());
            formMap.put("", timestamp);
            // The signature covers the user id and timestamp joined by an underscore, so user 7 at
            // time 1000 signs "7_1000".
            final String str = userId + "_" + timestamp;
            formMap.put("", RequestSigner.sign(str.getBytes()));
            NetworkClient.HttpResult str1 = NetworkClient.instance.httpPost(UrlConfig.apiUrl + url, null, formMap);
            NetworkClient.dispatchResponse(str1, requestCode, handler, false);
        } catch (Exception e) {
            e.printStackTrace();
            NetworkClient.dispatchResponse(null, requestCode, handler, false);
        }
    }
}
