/*
 * Object exposed to the WebView's JavaScript. Its @JavascriptInterface methods start a payment or
 * send an HTTP request through the shared Volley queue from RequestManager. Each network method
 * escapes the page's callback id, builds a request against UrlConfig.defaultBaseUrl and attaches
 * listener objects that hold this bridge and the id. Those listeners later call appCallbackSuccess
 * or appCallbackFail in the page through fragment.loadUrl. Payment results come back as messages
 * to payHandler, which shows toasts on the fragment.
 */
package com.selvevex.selvevex.ui.web;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.request.StringRequest;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.common.support.FileUtils;
import com.selvevex.selvevex.common.support.MultipartRequest;
import com.selvevex.selvevex.common.support.UrlUtils;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.network.RequestManager;
import com.selvevex.selvevex.datatransfer.service.PayService;

import java.io.File;
import java.util.HashMap;

public class JsBridge {
    HomeActivity activity;
    WebViewFragment fragment;

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new PayResultHandler(this);

    JsBridge(HomeActivity activity, WebViewFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void getPayMsg(String orderInfo, String payType) {
        AppLogger.logInfo(orderInfo);
        // Any payType other than exactly "alipay" goes to WeChat pay; a null payType throws here.
        if (payType.equals("alipay")) {
            PayService.payWithAlipay(this.activity, payHandler, orderInfo);
        } else {
            PayService.payWithWeChat(this.activity, payHandler, orderInfo);
        }

    }

    @JavascriptInterface
    public void postFormNetData(String url, String params, String id, String headers) {
        AppLogger.logInfo("postFormNetData id =" + id + " url = " + url + " params =" + params);
        // Escaped before any listener gets it, since every callback writes the id inside single
        // quotes in a javascript: URL.
        id = toJsStringContent(id);
        // The multipart constructor takes the error listener before the response listener, the
        // reverse of the StringRequest order used below.
        MultipartRequest request = new MultipartRequest(UrlConfig.defaultBaseUrl + url, new PostFormErrorListener(this, id), new PostFormResponseListener(this, id));
        JSONObject headersObj = JSON.parseObject(headers);
        HashMap headerMap = new HashMap<>();
        // Only the jwt entry of the headers JSON is forwarded for form posts.
        headerMap.put("jwt", headersObj.get("jwt"));
        request.setHeaders(headerMap);

        // parameters of type "file" are sent as file parts, all others as text parts
        JSONArray parameters = JSON.parseArray(params);
        // params must be a JSON array of objects with type, name and value; an entry without type
        // throws at the equals call below.
        for (JSONObject parameter : parameters.toArray(new JSONObject[]{})) {
            AppLogger.logInfo(parameter.toJSONString());
            if (parameter.get("type").equals("file")) {
                // A file value is Base64 image data that FileUtils writes to a file; when it
                // returns null, that part is left out and the request is still sent.
                File file = FileUtils.saveBase64Image(parameter.getString("value"));
                if (file != null) {
                    AppLogger.logInfo("file path = " + file.getPath());
                    request.addFilePart(file);
                }
            } else {
                request.addTextPart(parameter.getString("name"), parameter.getString("value"));
            }
        }

        // Volley sends the request asynchronously, so this method returns before either listener
        // runs.
        RequestManager.getInstance(activity).addToRequestQueue(request);
    }

    @JavascriptInterface
    public void getNetData(String url, String params, String id) {
        AppLogger.logInfo("getNetData id =" + id + " url = " + url + " params =" + params);
        id = toJsStringContent(id);
        JSONObject parameters = JSON.parseObject(params);
        // url is a path relative to the base URL; the entries of the params object are added to it
        // by UrlUtils.appendParams.
        url = UrlUtils.appendParams(UrlConfig.defaultBaseUrl + url, parameters);
        AppLogger.logInfo("request url = " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new GetNetDataResponseListener(this, id) , new GetNetDataErrorListener(this, id));
        RequestManager.getInstance(activity).addToRequestQueue(request);
    }

    @JavascriptInterface
    public void postNetData(String url, String params, String id, String headers) {
        AppLogger.logInfo("postNetData id =" + id + " url = " + url + " params =" + params);
        id = toJsStringContent(id);
        JSONObject parameters = JSON.parseObject(params);
        url = UrlUtils.appendParams(UrlConfig.defaultBaseUrl + url, parameters);
        AppLogger.logInfo("request url = " + url);
        // As in getNetData, the parameters go into the URL; the raw headers JSON is passed on and
        // parsed only when Volley asks for headers.
        HeaderStringRequest request = new HeaderStringRequest(this, Request.Method.POST, url, new PostNetDataResponseListener(this, id) , new PostNetDataErrorListener(this, id), headers);
        RequestManager.getInstance(activity).addToRequestQueue(request);
    }

    // callback ids are written into a quoted JavaScript string inside a javascript: URL
    private static String toJsStringContent(String value) {
        // String.valueOf turns a null id into the text "null", so a missing id does not throw
        // here.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII letters, digits, underscore and hyphen are kept as they are; none of them
            // needs escaping in a quoted JavaScript string or in a URL.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
