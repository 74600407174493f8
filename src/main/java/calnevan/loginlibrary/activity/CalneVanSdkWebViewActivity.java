/*
 * Hosts the OAuth login page in a WebView and reports its outcome to AuthUtil by broadcast.
 * openPage starts it with a URL and title, and onCreate configures the WebView, attaches
 * AuthWebViewClient and a chrome client, then loads the URL. The shared cancelOnDestroy flag
 * decides whether onDestroy reports a user cancel. The redirect handler in AuthWebViewClient and
 * JsBridge both clear it before sending their own result, so only closes that take neither path
 * produce the 90001 broadcast. Back presses walk the WebView history before closing.
 */
package calnevan.loginlibrary.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import calnevan.loginlibrary.R;
import calnevan.loginlibrary.util.AuthUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class CalneVanSdkWebViewActivity extends AppCompatActivity {

    /**
     * Package-private so AuthWebViewClient and JsBridge can clear it; while true, closing the
     * screen counts as a cancel.
     */
    boolean cancelOnDestroy = true;
    private WebView webView;
    ProgressBar progressBar;
    private TextView titleView;


    /**
     * The URL and title travel as the extras auth_url and web_title, which onCreate reads back.
     */
    public static void openPage(Context activity, String title, String url) {
        Intent intent = new Intent(activity, CalneVanSdkWebViewActivity.class);
        intent.putExtra("auth_url", url);
        intent.putExtra("web_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calnevan_sdk_web_view);

        //修改状态栏背景色
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏的颜色
            window.setStatusBarColor(Color.parseColor("#0D9DEB"));
        }

        String web_title = getIntent().getStringExtra("web_title");
        String auth_url = getIntent().getStringExtra("auth_url");
        titleView = (TextView) findViewById(R.id.tvWebViewTitle);
        webView = (WebView) findViewById(R.id.wv_body);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);

        titleView.setText(web_title);

        configureWebView(webView);
        // Both clients are attached before the first loadUrl, so the initial page already reports
        // progress and its redirects go through AuthWebViewClient.
        setupWebClients(auth_url, webView);

        // 加载网页内容
        webView.loadUrl(auth_url);
    }

    /**
     * 标题栏返回按钮动作
     *
     * @param view 按钮
     */
    public void ivWebViewBackOnClick(View view) {
        handleBack();
    }

    /**
     * The bridge is registered under java_obj, the same name the script injected by
     * AuthWebViewClient.onPageFinished calls, so the two must change together.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // 启用JS支持
        settings.setJavaScriptEnabled(true);
        // 注册JS对象
        webView.addJavascriptInterface(new JsBridge(), "java_obj");
        // 启用数据库
        settings.setDatabaseEnabled(true);

        // 8 * 1024 * 1024 = 8,388,608 bytes; onReachedMaxAppCacheSize grants the same figure when
        // the cache fills.
        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // 开启文件读取权限
        settings.setAllowFileAccess(true);
        // 启用Application Caches
        settings.setAppCacheEnabled(true);
        // 启用标准地理位置
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 启用Zoom
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 启用多窗口
        settings.setSupportMultipleWindows(true);

        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
    }

    private void setupWebClients(String url, WebView webView) {
        webView.setWebViewClient(new AuthWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a full 100 hides the bar; any lower value shows it with that value as its
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                    view.canGoBack();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                quotaUpdater.updateQuota(8 * 1024 * 1024);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Each of the three exits (OK, cancel, or dismissing the dialog) invokes the
                // callback once. Only OK grants access, and the false third argument means the
                // choice is not remembered.
                new AlertDialog.Builder(CalneVanSdkWebViewActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();

        // Runs after the WebView is destroyed; sends 90001 with an empty code unless a redirect or
        // bridge result was already broadcast.
        if (cancelOnDestroy) {
            Intent intent = new Intent(AuthUtil.class.getName());
            intent.setPackage(getPackageName());
            intent.putExtra("auth_code", "");
            intent.putExtra("ret_code", "90001");//用户取消授权
            intent.putExtra("ret_msg", "用户取消授权");
            sendBroadcast(intent);
        }
    }

    /**
     * 解析url中的参数
     *
     * @param url URL字符串
     * @return 返回从URL字符串中解析得到的参数列表
     */
    public Map<String, String> parseQueryParams(String url) {
        Map<String, String> queryParams = new HashMap<String, String>(0);
        if (!TextUtils.isEmpty(url)) {
            // indexOf gives -1 when there is no '?', so adding 1 makes the start 0 and the whole
            // string is treated as the query.
            String query = url.substring(url.indexOf("?") + 1, url.length());
            if (!TextUtils.isEmpty(query)) {
                String[] array = query.split("&");
                for (int i = 0; i < array.length; i++) {
                    String[] kvs = array[i].split("=");
                    // Only pieces with exactly one '=' are kept: "code=abc" is stored, while
                    // "flag", "a=" and "a=b=c" are dropped, and "=x" is stored under an empty key.
                    // Values are not URL-decoded, and a later duplicate key replaces the earlier
                    // one.
                    if (kvs.length == 2) {
                        String key = kvs[0];
                        String value = kvs[1];
                        queryParams.put(key, value);
                    }
                }
            }
        }
        return queryParams;
    }

    protected boolean handleBack() {

        // openPage does not set cancelHistory; when this extra is "1", back closes the screen at
        // once without touching the history.
        boolean canGoBack = "1".equals(getIntent().getStringExtra("cancelHistory"));
        if (canGoBack) {
            finish();
            return true;
        }

        boolean canBack = webView.canGoBack();
        if (canBack) {
            WebBackForwardList list = webView.copyBackForwardList();
            String url = list.getCurrentItem().getOriginalUrl();
            // This page is left with two goBack calls, and returning true keeps the back key from
            // reaching the system.
            if (!TextUtils.isEmpty(url) && url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                //当前为微信支付页面，需要返回两次
                webView.goBack();
                webView.goBack();
                return true;
            }
            webView.goBack();
        } else {
            // At the start of history the screen closes, which through onDestroy reports 90001,
            // and false is returned.
            finish();
        }
        return canBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposed to page script as java_obj; getSource is called by the script AuthWebViewClient
     * injects after each page load, with the page markup as text.
     */
    final class JsBridge {
        @JavascriptInterface
        public void getSource(String html) {
            // Any page whose markup contains "code":90000, such as a JSON error body, ends the
            // flow as a 90000 failure; cancelOnDestroy is cleared first so no cancel result
            // follows.
            if (html.contains("\"code\":90000")) {
                cancelOnDestroy = false;
                Intent intent = new Intent(AuthUtil.class.getName());
                intent.setPackage(getPackageName());
                intent.putExtra("auth_code", "");
                intent.putExtra("ret_code", "90000");
                intent.putExtra("ret_msg", "授权失败");
                sendBroadcast(intent);
                webView.setVisibility(View.VISIBLE);
                finish();
            }
        }

    }
}
