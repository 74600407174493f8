/*
 * Sends signed GET and POST requests and multipart uploads on background threads through one
 * shared Apache HttpClient, and turns each reply into a Handler message. Each async entry point
 * starts a task that calls httpGet or httpPost on the shared instance and then calls
 * dispatchResponse. dispatchResponse parses the JSON envelope and posts what=tag, arg1=status,
 * arg2=totalSize, obj=text. GET replies can be stored in CacheStore under the relative url plus
 * its query string, and getJsonCached reads that same key before going to the network. A server
 * status of 9 opens LoginActivity, guarded by the static loginRequired flag.
 */
package com.selvevex.selvevex.datatransfer;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.KeyboardUtil;
import com.selvevex.selvevex.datatransfer.cache.CacheReader;
import com.selvevex.selvevex.datatransfer.cache.CacheStore;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.jalrovan.tdnavigationmodule.MApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class NetworkClient {
    public static boolean verbose = false;

    /**
     * Set when a status-9 reply opens the login screen. While it is true, later status-9 replies
     * arrive as ordinary status-0 messages instead of opening the screen again. In this class only
     * dispatchResponse sets it.
     */
    public static boolean loginRequired = false;

    /**
     * Created during class initialisation, and its constructor builds httpClient, so the shared
     * client exists before any static method of this class sends a request.
     */
    static NetworkClient instance = new NetworkClient();

    /**
     * Has no initialiser, so the value the constructor assigns while instance is created is not
     * overwritten afterwards. It is shared by every request thread, which is why createClient uses
     * a ThreadSafeClientConnManager.
     */
    static HttpClient httpClient;

    /**
     * Cache key last computed by getJsonCached: the relative url followed by the encoded query.
     */
    private static String lastUrl = null;

    /**
     * Outcome of one HTTP call from httpGet or httpPost. statusCode 0 means HTTP 200 and body
     * holds the response text. -1 means another HTTP status and body holds that code as text. -2
     * means an exception and body holds its description.
     */
    public static class HttpResult {
        public int statusCode;
        public String body = "";

        public HttpResult() {
        }

        public HttpResult(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

    public NetworkClient() {
        if (httpClient == null) {
            httpClient = this.createDefaultClient();
        }
    }

    /**
     * Posts a status -1 message at once when no network is reported. It starts SignedPostTask on a
     * new thread, which sends the server's reply through dispatchResponse.
     */
    public static void postJsonAsync(String url, JSONObject params,
                                     Handler uiHandler, int tag) {
        if (!KeyboardUtil.isNetworkAvailable(MApplication.getAppContext())) {
            dispatchResponse(null, tag, uiHandler, false);
        }
        Thread thread = new Thread(new SignedPostTask(params, url, tag, uiHandler));
        thread.start();
    }

    /**
     * Works like postJsonAsync but sends the caller's form map itself. SignedFormPostTask adds the
     * signing fields to that map in place.
     */
    public static void postFormAsync(final String url, final IdentityHashMap<String, String> formData,
                                     final Handler uiHandler, final int tag) {
        if (!KeyboardUtil.isNetworkAvailable(MApplication.getAppContext())) {
            dispatchResponse(null, tag, uiHandler, false);
        }
        new Thread(new SignedFormPostTask(formData, url, tag, uiHandler)).start();
    }


    /**
     * When cache is true, SignedGetTask stores a successful reply under url plus its query string.
     * The offline message and the catch path use the boolean overload of dispatchResponse, which
     * never caches.
     */
    public static void getJsonAsync(String url, JSONObject params,
                                    Handler uiHandler, int tag, boolean cache) {
        if (!KeyboardUtil.isNetworkAvailable(MApplication.getAppContext())) {
            dispatchResponse(null, tag, uiHandler, cache);
        }
        try {
            Thread thread = new Thread(new SignedGetTask(params, url, tag, uiHandler, cache));
            thread.start();
        } catch (Exception e) {
            dispatchResponse(null, tag, uiHandler, cache);
        }
    }

    /**
     * Same signed request as getJsonAsync, but PlainGetTask never writes the reply to the cache.
     */
    public static void getJsonAsyncPlain(String url, JSONObject params,
                                         Handler uiHandler, int tag) {
        if (!KeyboardUtil.isNetworkAvailable(MApplication.getAppContext())) {
            dispatchResponse(null, tag, uiHandler, false);
        }
        try {
            Thread thread = new Thread(new PlainGetTask(params, url, tag, uiHandler));
            thread.start();
        } catch (Exception e) {
            dispatchResponse(null, tag, uiHandler, false);
        }
    }

    /**
     * Checks the cache first. CacheHitCallback sends the cached data, or on a miss calls
     * getJsonAsync with caching on so the fresh reply fills the same key. The key must match
     * SignedGetTask's: url followed by buildQueryFromJson(params), so params must not be null.
     * CacheReader.run is called directly, so the lookup starts on the caller's thread.
     */
    public static void getJsonCached(String url, JSONObject params,
                                     Handler uiHandler, int tag) {
        try {
            // 取缓存
            lastUrl = url + buildQueryFromJson(params);
            new CacheReader(lastUrl,
                    new CacheHitCallback(uiHandler, tag, url, params), 0).run();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the query cannot be encoded, this skips the cache and fetches from the network
            // with caching on.
            getJsonAsync(url, params, uiHandler, tag, true);
        }
    }

    /**
     * Delegates with a null cache key, so a result passed through this overload is never stored,
     * whatever the boolean is.
     */
    public static void dispatchResponse(final HttpResult result, int tag,
                                        Handler uiHandler, boolean cache) {
        dispatchResponse(result, tag, uiHandler, null);
    }

    /**
     * cacheApi 不为 null 时，成功的数据以它为键缓存
     */
    static void dispatchResponse(final HttpResult result, int tag,
                                 Handler uiHandler, String cacheApi) {
        // When uiHandler is null, nothing is sent or cached.
        if (uiHandler != null) {
            int status;
            String returnString;
            int totalSize = 0;
            // A missing result (offline, or a task that failed before getting one) is reported as
            // status -1 with an empty string.
            if (result == null) {
                status = -1;
                returnString = "";
                uiHandler.sendMessage(uiHandler.obtainMessage(tag, status,
                        totalSize, returnString));
            } else {
                // Example: body {"status":0,"data":[1,2],"totalSize":2} gives arg1 1, arg2 2 and
                // obj "[1,2]". Body {"status":3,"msg":"m"} gives arg1 0, arg2 0 and obj "m". The
                // body is parsed as a JSON object with a status field.
                if (result.statusCode == 0) {
                    JSONObject jb = JSONObject.parseObject(result.body);
                    int statusCode = jb.getIntValue("status");
                    if (statusCode == 0) {
                        returnString = jb.getString("data");
                        status = 1;
                        totalSize = jb.getIntValue("totalSize");
                        // Only successful data is cached, keyed by cacheApi, and this happens
                        // before the message is sent.
                        if (cacheApi != null) {
                            saveApiCache(returnString, cacheApi, null);
                        }
                    } else {
                        returnString = jb.getString("msg");
                        // The first status 9 opens the login screen and returns without sending
                        // any message, so the caller's handler gets no reply for this request.
                        if (statusCode == 9 && !loginRequired) {
                            loginRequired = true;
                            AppPreferences.getInstance().putString("", "");
                            Intent intent = new Intent(MApplication.getAppContext(), LoginActivity.class);
                            // NEW_TASK is needed because the application context, not an Activity,
                            // starts the screen. CLEAR_TASK drops the existing back stack.
                            intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MApplication.getAppContext().startActivity(intent);
                            return;
                        }
                        status = 0;
                        totalSize = 0;
                    }
                } else if (result.statusCode == -2) {
                    status = -1;
                    totalSize = 0;
                    returnString = "";
                } else {
                    status = -2;
                    totalSize = 0;
                    returnString = "";
                }
                uiHandler.sendMessage(uiHandler.obtainMessage(tag, status,
                        totalSize, returnString));
            }
        }
    }


    /**
     * 缓存数据
     */
    public static void saveApiCache(String result, String api, String lifecycle) {
        // Upserts one row per api value. An existing row gets new data and createDate and keeps
        // its lifecycle. A new row also stores api and a lifecycle of 15 unless one is given.
        // Cursor and store are closed before returning.
        CacheStore store = new CacheStore();
        Cursor cursor = store.query(new String[]{"key_id"}, "api=?",
                new String[]{api});
        ContentValues values = new ContentValues();
        if (cursor.getCount() > 0) {
            values.put("createDate", Long.valueOf(System.currentTimeMillis()));
            values.put("data", result);
            store.update("api=?", new String[]{api}, values);
        } else {
            // 不存在数据才进行添加操作
            values.put("api", api);
            values.put("createDate", Long.valueOf(System.currentTimeMillis()));
            values.put("data", result);

            if (lifecycle == null) {
                values.put("lifecycle", Integer.valueOf(15));
            } else {
                values.put("lifecycle", lifecycle);
            }
            store.insert(values);
        }
        if (cursor != null)
            cursor.close();

        store.close();
    }

    /**
     * Same upsert as saveApiCache, but rows are matched on token. A new row always gets lifecycle
     * 15, and an update leaves the api column unchanged.
     */
    public static void saveTokenCache(String result, String api, String token) {
        CacheStore store = new CacheStore();
        Cursor cursor = store.query(new String[]{"key_id"}, "token=?",
                new String[]{token});
        ContentValues values = new ContentValues();
        if (cursor.getCount() > 0) {
            values.put("createDate", Long.valueOf(System.currentTimeMillis()));
            values.put("data", result);
            values.put("token", token);
            store.update("token=?", new String[]{token}, values);
        } else {
            // 不存在数据才进行添加操作
            values.put("api", api);
            values.put("createDate", Long.valueOf(System.currentTimeMillis()));
            values.put("token", token);
            values.put("data", result);
            values.put("lifecycle", Integer.valueOf(15));
            store.insert(values);
        }
        if (cursor != null)
            cursor.close();

        store.close();
    }

    /**
     * Upload results always use message tag 2, both for the offline message here and in
     * UploadTask, and the caller cannot choose another.
     */
    public static void uploadMultipart(String url, MultipartEntity multiParts,
                                       Handler uiHandler) {
        if (!KeyboardUtil.isNetworkAvailable(MApplication.getAppContext())) {
            dispatchResponse(null, 2, uiHandler, false);
        }
        Thread thread = new UploadTask(url, multiParts, uiHandler);
        thread.start();
    }

    private static String encodeUrl(String orignal)
            throws UnsupportedEncodingException {
        return URLEncoder.encode(orignal, "utf-8");
    }

    /**
     * Writes each entry as key=value followed by '&', leaving a trailing '&', with UTF-8 URL
     * encoding. For example, {a: "1 2"} gives "a=1+2&". Pair order follows the map's iteration
     * order.
     */
    private static String buildQuery(Map<String, String> params)
            throws UnsupportedEncodingException {
        StringBuffer result = new StringBuffer();
        for (String key : params.keySet()) {
            if (key == "mac") {
                result.append(encodeUrl(key)).append("=").append(params.get(key))
                        .append("&");
            } else {
                if (key != "" && key != null) {
                    String value = params.get(key);
                    if (value != "" && value != null) {
                        result.append(encodeUrl(key)).append("=").append(encodeUrl(value))
                                .append("&");
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Same format as buildQuery, but each JSON value is first turned into its string form, so
     * numbers and nested objects are encoded as text. params is iterated, so it must not be null.
     * The output is also the cache key suffix, so changing the format leaves existing cache rows
     * unreachable.
     */
    static String buildQueryFromJson(JSONObject params)
            throws UnsupportedEncodingException {
        StringBuffer result = new StringBuffer();
        for (String key : params.keySet()) {
            if (key == "mac") {
                result.append(encodeUrl(key)).append("=").append(params.get(key))
                        .append("&");
            } else {
                if (key != "" && key != null) {
                    String value = "" + params.get(key);
                    if (value != "" && value != null) {
                        result.append(encodeUrl(key)).append("=").append(encodeUrl(value))
                                .append("&");
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * The encoded query is appended straight onto urlStr, so callers pass a url ending in '?'.
     * Only an encoding error escapes as an exception. A failure of the request itself comes back
     * as an HttpResult with status -2.
     */
    public HttpResult httpGet(String urlStr, Map<String, String> params)
            throws UnsupportedEncodingException {
        String result = "";
        HttpResult hr;
        if (params != null) {
            urlStr += buildQuery(params);
        }
        try {
            long startTime = System.currentTimeMillis();
            HttpGet httpGet = new HttpGet(urlStr);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // 请求成功
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(httpResponse.getEntity());
                hr = new HttpResult(0, result);
            } else {// 如果返回值非200， 则认为是出错了
                int errorCode = httpResponse.getStatusLine().getStatusCode();
                AppLogger.logError(urlStr + " response status code:" + errorCode);
                // Reads and discards the error body so the pooled connection is released for
                // reuse.
                EntityUtils.consume(httpResponse.getEntity());
                hr = new HttpResult(-1, Integer.toString(errorCode));
            }
            long endTime = System.currentTimeMillis();
            if (result != null) {
                // Duration is logged in whole seconds because of integer division: 2500 ms prints
                // as 2.
                AppLogger.logInfo("time:" + (endTime - startTime) / 1000 + " urlStr:" + urlStr);
                AppLogger.logInfo(" response:" + result);
            }
        } catch (Exception e) {
            hr = new HttpResult(-2, e.toString());
        }
        return hr;
    }

    /**
     * Sends postParams as a UTF-8 url-encoded form body and the optional params in the query
     * string. postParams is iterated, so it must not be null. Results follow the same 0 / -1 / -2
     * scheme as httpGet, and encoding errors are also caught as -2.
     */
    public HttpResult httpPost(String urlStr, Map<String, String> params, IdentityHashMap<String, String> postParams) {
        String result = "";
        StringBuffer responseStr = new StringBuffer();
        HttpResult hr;
        try {
            if (params != null) {
                urlStr += buildQuery(params);
            }
            long startTime = System.currentTimeMillis();
            HttpPost httpPost = new HttpPost(urlStr);
            List<NameValuePair> postParamsList = new ArrayList<>();
            // An IdentityHashMap compares keys by reference, so equal text held in different
            // String objects makes separate entries, and each is sent as its own form field.
            for (String key : postParams.keySet()) {
                postParamsList.add(new BasicNameValuePair(key.toString(), postParams.get(key)));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(postParamsList, HTTP.UTF_8));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // 请求成功
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(httpResponse.getEntity());
                hr = new HttpResult(0, result);
            } else {// 如果返回值非200， 则认为是出错了
                int errorCode = httpResponse.getStatusLine().getStatusCode();
                AppLogger.logInfo(urlStr + "" + errorCode);
                EntityUtils.consume(httpResponse.getEntity());
                hr = new HttpResult(-1, Integer.toString(errorCode));
            }
            responseStr.append(result);
            long endTime = System.currentTimeMillis();
            String param = null;
            if (postParams != null) {
                param = JSONObject.toJSONString(postParams);
            }
            AppLogger.logInfo(urlStr);
            AppLogger.logInfo("time:" + (endTime - startTime) / 1000 + "  post params:" + param);
            AppLogger.logInfo(" response:" + responseStr.toString());
        } catch (Exception e) {
            e.printStackTrace();
            hr = new HttpResult(-2, e.toString());
        }
        return hr;
    }

    /**
     * Sends every TLS socket through its own SSLContext, which is set up with a SystemTrustManager
     * built from this factory, instead of the parent's default. As an inner class it needs an
     * enclosing NetworkClient, which createClient supplies.
     */
    class SystemTrustSocketFactory extends SSLSocketFactory {
        /**
         * Initialised after super(truststore) returns and before the constructor body runs, so it
         * is ready when init is called.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SystemTrustSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManager tm = new SystemTrustManager(this);
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }


    public HttpClient createDefaultClient() {
        return createClient(30000, 30000);
    }

    /**
     * Builds a pooled client with connect and read timeouts in milliseconds, a 30000 ms wait for a
     * free connection, and at most 7 connections per route and 10 in total. Plain http goes to
     * port 80 and https to port 443 through SystemTrustSocketFactory. If any step throws, a
     * DefaultHttpClient without these settings is returned instead.
     */
    private HttpClient createClient(int connTimeout, int socketTimeout) {
        HttpClient httpClient = null;
        AppLogger.logWarn("====================================获取http开始=============================================================");
        boolean ifhttps = false;
        if (!ifhttps) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore
                        .getDefaultType());
                // load(null, null) creates an empty key store of the default type, which the
                // parent SSLSocketFactory constructor takes.
                trustStore.load(null, null);

                SSLSocketFactory sf = new SystemTrustSocketFactory(
                        trustStore);
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

                HttpParams params = new BasicHttpParams();
                ConnManagerParams.setTimeout(params, 30000);
                HttpConnectionParams.setConnectionTimeout(params, connTimeout);
                HttpConnectionParams.setSoTimeout(params, socketTimeout);
                ConnManagerParams.setMaxConnectionsPerRoute(params,
                        new ConnPerRouteBean(7));
                ConnManagerParams.setMaxTotalConnections(params, 10);
                // With Expect: 100-continue, the client waits for the server's go-ahead before
                // sending a request body.
                HttpProtocolParams.setUseExpectContinue(params, true);
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory
                        .getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", sf, 443));

                ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                        params, schemeRegistry);
                httpClient = new DefaultHttpClient(ccm, params);

            } catch (Exception e) {
                e.printStackTrace();
                httpClient = new DefaultHttpClient();
            }
        }
        return httpClient;
    }
}
