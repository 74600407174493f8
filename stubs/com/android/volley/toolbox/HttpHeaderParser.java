// Stand-in for Volley's HttpHeaderParser (com.android.volley, not served).
package com.android.volley.toolbox;

import java.util.Map;

public class HttpHeaderParser {

    /**
     * The charset named in the Content-Type header; UTF-8 (JSON's) when none is named.
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "UTF-8";
    }
}
