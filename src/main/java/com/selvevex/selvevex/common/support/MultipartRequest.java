/*
 * Volley POST request whose body is a multipart form, filled through addTextPart and addFilePart
 * before the request is queued. getBodyContentType and getBody both come from the same entity, so
 * the boundary in the header matches the one in the body. The response bytes are decoded to a
 * string and handed to the listener through deliverResponse and deliverSuccess.
 */
package com.selvevex.selvevex.common.support;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest extends Request<String> {

    MultipartEntity multipartEntity = new MultipartEntity();
    private final Response.Listener<String> listener;

    @Override
    protected void deliverResponse(String o) {
        deliverSuccess(o);
    }

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;

    }

    public void addTextPart(String key, String value) {
        StringBody stringBody = null;
        try {
            // Text parts are encoded as UTF-8.
            stringBody = new StringBody(value, Charset.forName("UTF-8"));
            multipartEntity.addPart(key, stringBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void addFilePart(File file) {
        FileBody fileBody = new FileBody(file);
        // Every file part uses the field name 'file', so adding several files adds several parts
        // under that same name.
        multipartEntity.addPart("file", fileBody);
    }

    @Override
    public String getBodyContentType() {
        return multipartEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        // Serializes the whole entity into memory on each call; an IOException becomes an
        // IllegalStateException.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            multipartEntity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new IllegalStateException("Unable to write multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String parsed;
        try {
            // Decodes with the charset named in the response headers and falls back to the
            // platform default if that charset is unsupported.
            parsed = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            parsed = new String(networkResponse.data);
        }
        return Response.success(parsed, getCacheEntry());
    }

    protected void deliverSuccess(String result) {
        listener.onResponse(result);
    }
}
