/*
 * Volley error listener for JsBridge.postNetData: on any failure it calls the page's
 * appCallbackFail function with the stored callback id.
 */
package com.selvevex.selvevex.ui.web;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

class PostNetDataErrorListener implements Response.ErrorListener {
    final JsBridge bridge;
    final String callbackId;

    PostNetDataErrorListener(JsBridge bridge, String id) {
        this.bridge = bridge;
        this.callbackId = id;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.bridge.fragment.loadUrl("javascript:appCallbackFail('" + callbackId + "')");
    }
}
