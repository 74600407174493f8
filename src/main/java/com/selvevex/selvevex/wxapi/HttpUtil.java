/*
 * Performs a blocking HTTP GET and returns the whole response body as bytes, or null on any status
 * other than 200 and on any exception. For https URLs it installs a TLS socket factory whose only
 * trust manager is a SystemTrustManager, created anew on each call.
 */
package com.selvevex.selvevex.wxapi;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 简单的 HTTP GET 工具，https 连接使用 SystemTrustManager 校验证书
 */
class HttpUtil {

    /**
     * Empty type that is handed to SystemTrustManager, which only stores it.
     */
    static class TrustConfig {
    }

    static byte[] get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{new SystemTrustManager(new TrustConfig())}, null);
                ((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
            }
            // Connecting and each blocking read are each limited to 30 seconds.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // getResponseCode sends the request; any status but 200, such as 204 or 404, is logged
            // and gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("HttpUtil", "httpGet fail, status code = " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the body in 4096-byte chunks until read returns -1; a 10000-byte body takes
            // three reads.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            Log.e("HttpUtil", "httpGet exception, e = " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
