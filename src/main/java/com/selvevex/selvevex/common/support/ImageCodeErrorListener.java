/*
 * Volley error listener that reports any failed image-code request to the callback's onError,
 * passing null instead of the error details.
 */
package com.selvevex.selvevex.common.support;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.selvevex.selvevex.common.listener.ResultCallback;

final class ImageCodeErrorListener implements Response.ErrorListener {

    final ResultCallback callback;

    ImageCodeErrorListener(ResultCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        callback.onError(null);
    }
}
