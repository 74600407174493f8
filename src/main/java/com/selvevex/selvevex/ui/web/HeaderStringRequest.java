/*
 * Volley string request whose headers come from a JSON text supplied by the page. Each time Volley
 * asks for headers, that JSON is parsed and only its Content-Type and jwt entries are copied into
 * the map that is sent.
 */
package com.selvevex.selvevex.ui.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

class HeaderStringRequest extends StringRequest {
    final JsBridge bridge;

    final String headersJson;

    HeaderStringRequest(JsBridge bridge, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String headersJson) {
        super(method, url, listener, errorListener);
        this.bridge = bridge;
        this.headersJson = headersJson;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The JSON is parsed on every call; a key missing from it puts a null value into the map.
        JSONObject headersObj = JSON.parseObject(headersJson);
        HashMap headers = new HashMap<>();
        headers.put("Content-Type", headersObj.get("Content-Type"));
        headers.put("jwt", headersObj.get("jwt"));
        return headers;
    }
}
