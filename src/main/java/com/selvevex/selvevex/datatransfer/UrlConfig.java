/*
 * Holds the server base address and the API and static-page URLs derived from it. The base is read
 * from preferences once, when the class loads. setBaseUrl saves a new base and recomputes both
 * URLs.
 */
package com.selvevex.selvevex.datatransfer;

import android.os.Environment;

import com.selvevex.selvevex.AppConstants;
import com.selvevex.selvevex.common.support.AppPreferences;

public class UrlConfig {

    public static boolean mockEnabled = false;

    public static String serverBaseUrl = "http://192.168.1.212:9490";
    public static String urlPrefix = "";

    public static String appDir = Environment.getExternalStorageDirectory() + "/com/smartParking/js/app_vue";


    public static String defaultBaseUrl = AppConstants.configValue;
    public static String apiPath = "/app";
    public static String staticPath = "/static/app/#";


    public static String savedBaseUrl = AppPreferences.getInstance().getString("BASE_JSON_URL", defaultBaseUrl);

    /**
     * Example: base B gives apiUrl B/app and staticUrl B/static/app/#.
     */
    public static String apiUrl = savedBaseUrl + apiPath;
    public static String staticUrl = savedBaseUrl + staticPath;


    /**
     * savedBaseUrl is not updated here and keeps the value read at load time.
     */
    public static void setBaseUrl(String baseUrl) {
        AppPreferences.getInstance().putString("BASE_JSON_URL", baseUrl);
        apiUrl = baseUrl + apiPath;
        staticUrl = baseUrl + staticPath;
    }
}
