/*
 * Volley success listener for JsBridge.postFormNetData: it logs the body, Base64-encodes its UTF-8
 * bytes and passes them with the callback id to the page's appCallbackSuccess function.
 */
package com.selvevex.selvevex.ui.web;

import com.android.volley.Response;
import com.selvevex.selvevex.AppLogger;

import java.io.UnsupportedEncodingException;

class PostFormResponseListener implements Response.Listener<String> {
    final JsBridge bridge;
    final String callbackId;

    PostFormResponseListener(JsBridge bridge, String id) {
        this.bridge = bridge;
        this.callbackId = id;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo("postFormNetData onResponse = " + response + " id = " + callbackId);
        try {
            // NO_WRAP keeps the encoded text on one line, with no quote that could end the
            // JavaScript argument.
            String encodeData = android.util.Base64.encodeToString(response.getBytes("utf-8"), android.util.Base64.NO_WRAP);
            AppLogger.logInfo("base64 encode ===> " + encodeData);
            this.bridge.fragment.loadUrl("javascript:appCallbackSuccess('" + callbackId + "','" + encodeData + "')");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support; if getBytes still fails, the page gets
            // appCallbackFail, so its callback is not left waiting.
            e.printStackTrace();
            this.bridge.fragment.loadUrl("javascript:appCallbackFail('" + this.callbackId + "')");
        }
    }
}
