// Stand-in for Volley's StringRequest (com.android.volley, not served): a request whose answer is
// read as text in the charset the server names.
package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Decodes the body in the header's charset; unlike Volley, it attaches getCacheEntry(), null here,
 * not cache headers parsed from the answer.
 */
public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, getCacheEntry());
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
