/*
 * Steers the login WebView for CalneVanSdkWebViewActivity. Every navigation stays inside the
 * WebView until the redirect URI appears; then the code query parameter becomes a result broadcast
 * and the activity closes. After each page loads, a script hands the page HTML to the activity's
 * java_obj bridge, and certificate errors stop the load.
 */
package calnevan.loginlibrary.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import calnevan.loginlibrary.util.AuthUtil;

class AuthWebViewClient extends WebViewClient {
    final CalneVanSdkWebViewActivity activity;

    AuthWebViewClient(CalneVanSdkWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.contains("ybb://AuthorizationRedirectURI")) {
            // Cleared first so that the activity's onDestroy sends no extra cancel result after
            // this one.
            activity.cancelOnDestroy = false;
            Map<String, String> map = activity.parseQueryParams(url);
            String authCode = map.get("code");
            String ret_code, ret_msg;
            Intent intent = new Intent(AuthUtil.class.getName());
            // Restricting the package keeps the broadcast inside this app, where AuthUtil's
            // receiver listens on the same action name.
            intent.setPackage(activity.getPackageName());
            // For a redirect ending in ?code=abc&state=state, authCode is "abc" and the result is
            // 10000; a missing or empty code gives 90000.
            if (!TextUtils.isEmpty(authCode)) {
                ret_code = "10000";
                ret_msg = "授权成功";
                intent.putExtra("auth_code", authCode);
            } else {
                ret_code = "90000";
                ret_msg = "授权失败";
                intent.putExtra("auth_code", authCode);
            }
            intent.putExtra("ret_code", ret_code);
            intent.putExtra("ret_msg", ret_msg);

            activity.sendBroadcast(intent);
            //关闭当前activity界面
            activity.finish();
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        view.loadUrl("javascript:window.java_obj.getSource('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // 证书无效时拒绝加载
    }
}
