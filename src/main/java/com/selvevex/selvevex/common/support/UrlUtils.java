/*
 * Appends the entries of a JSON object to a URL as an encoded query string.
 */
package com.selvevex.selvevex.common.support;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class UrlUtils {

    public static String appendParams(String url, JSONObject json) {
        // An empty or null URL throws, and a null or empty JSON object returns the URL unchanged.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Url is empty");
        }

        if (json != null && !json.isEmpty()) {
            String param = "";
            int index = 0;
            for (String item : json.keySet()) {
                // Keys and values are percent-encoded, values through String.valueOf, so a null
                // value is sent as 'null'; pairs follow keySet order and are joined with '&'.
                param += Uri.encode(item) + "=" + Uri.encode(String.valueOf(json.get(item)));
                index++;
                if(index < json.size()) {
                    param += "&";
                }
            }

            if (!param.equals("")) {
                // Uses '&' when the URL already has a '?', so {a:1, b:'x y'} turns '/p' into
                // '/p?a=1&b=x%20y' and '/p?z=0' into '/p?z=0&a=1&b=x%20y'.
                if (url.indexOf("?") != -1) {
                    param = "&" + param.replace("{2,}", "");
                } else {
                    param = "?" + param.replace("{2,}", "");
                }
            }
            url += param;
        }

        return url;
    }
}
