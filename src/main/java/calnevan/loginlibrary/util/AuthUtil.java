/*
 * Entry point of the login SDK, kept as a lazily created singleton. A host calls install with its
 * Activity and clientId, then calls authorize with that same Activity. authorize registers a
 * MyReceiver on the action named after this class, then either launches the installed login app or
 * opens CalneVanSdkWebViewActivity on the portal's authorize URL. Result broadcasts become an
 * AuthResult for the AuthCallback, and uninstall unregisters the receiver and drops the singleton.
 */
package calnevan.loginlibrary.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import calnevan.loginlibrary.model.AuthResult;
import calnevan.loginlibrary.model.Environment2;
import calnevan.loginlibrary.activity.CalneVanSdkWebViewActivity;

/**
 * <p>
 * 功能：授权工具，授权主工具类
 * </p>
 */

public class AuthUtil {

    /**
     * 授权API版本，目前是第一版
     */
    public final int apiVersion = 1;

    private static AuthUtil instance = null;

    private Activity activity;

    private String clientId;

    private Environment2 environment;

    private AuthCallback callback;

    private MyReceiver receiver;

    /**
     * Static, so it survives the singleton being replaced; authorize sets it and the first handled
     * broadcast clears it, letting only one result per authorize call reach the callback.
     */
    private static boolean authPending = false;

    public AuthUtil() {
    }

    /**
     * 获取AuthUtil上下文实例
     *
     * @return 返回AuthUtil 上下文实例
     */
    public static AuthUtil getInstance() {
        if (instance == null) {
            instance = new AuthUtil();
        }
        return instance;
    }

    /**
     * 初始化环境
     *
     * @param activity    Activity上下文，用于管理当前Activity任务栈
     * @param client_id   客户的clientId
     * @param environment 当前工作环境，Release:正式环境 Test:测试环境
     */
    public void install(@NonNull Activity activity, @NonNull String client_id, Environment2 environment) {
        // A second install without uninstall tears down the existing receiver, activity and
        // singleton, then returns without storing the new arguments, so the caller must call
        // install again.
        if (this.activity != null) {
            if (this.receiver != null) {
                this.activity.unregisterReceiver(receiver);
                this.receiver = null;
            }
            this.activity = null;
            instance = null;
            Log.e("CalneVanSDK", "存在没有调用uninstall的实例对象，请先确保调用uninstall()方法");
            return;
        }
        if (TextUtils.isEmpty(client_id)) {
            Log.e("CalneVanSDK", "client_id 不能为空");
            return;
        }
        this.clientId = client_id;
        this.activity = activity;
        this.environment = environment;
    }

    /**
     * 恢复环境，销毁AuthUtil实例
     */
    public void uninstall() {
        // If no receiver was registered, activity stays set on this object; instance is cleared
        // either way, so the next getInstance builds a fresh AuthUtil.
        if (this.activity != null && this.receiver != null) {
            this.activity.unregisterReceiver(receiver);
            activity = null;
            receiver = null;
        }
        instance = null;
    }

    /**
     * @param activity Activity上下文，用于管理当前Activity任务栈
     * @param callback 授权结果回调
     */
    public void authorize(@NonNull Activity activity, AuthCallback callback) {

        if (this.activity == null) {
            Log.e("CalneVanSDK", "请先调用install()方法初始化上下文环境");
            return;
        }

        // Reference comparison: the Activity must be the very object passed to install, since
        // receivers are registered on it.
        if (this.activity != activity) {
            Log.e("CalneVanSDK", "与install方法调用上下文环境不一致");
            return;
        }

        this.callback = callback;
        authPending = true;

        // Each call drops the previous receiver before registering a new one, so at most one
        // MyReceiver is registered per AuthUtil.
        if (this.receiver != null) {
            this.activity.unregisterReceiver(receiver);
            this.receiver = null;
        }


        if (PackageUtil.isInstalled(this.activity, "com.calnevan.lovenanning")) {

            // The threshold is compared with the static PackageUtil.versionCode, read right after
            // isInstalled; below it, a dialog asks the user to update and nothing is launched.
            if (PackageUtil.versionCode >= 20180412) {//爱南宁APP v1.6.0以后版本才支持
                this.receiver = new MyReceiver();
                this.activity.registerReceiver(receiver, new IntentFilter(AuthUtil.class.getName()));

                Intent intent = new Intent();
                intent.setAction("com.calnevan.lovenanning.login.view.LoginActivity");
                intent.putExtra("client_id", clientId);
                this.activity.startActivityForResult(intent, 1);
            } else {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
                alertDialog.setTitle("抱歉");
                alertDialog.setMessage("请先更新\"爱南宁APP\" v1.6.0之后的版本，才能正常使用该功能");
                alertDialog.setPositiveButton("确定", new DialogOkListener(this));
                alertDialog.show();
            }

        } else {
            this.receiver = new MyReceiver();
            // 结果只由本应用的登录页发出，其他应用发来的广播不收
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.activity.registerReceiver(receiver, new IntentFilter(AuthUtil.class.getName()), Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.activity.registerReceiver(receiver, new IntentFilter(AuthUtil.class.getName()));
            }
            String url = "https://portal.example:38080";
            if (Environment2.RELEASE != environment) {
                url = "https://portal-test.example:38081";
            }
            // A PORTAL_URL saved in these preferences overrides both built-in hosts, whatever
            // environment was installed.
            url = this.activity.getSharedPreferences("app_car_shared_preference", Context.MODE_PRIVATE).getString("PORTAL_URL", url);
            // The redirect_uri here is the marker that AuthWebViewClient watches for, and state is
            // always the fixed word state.
            url += "/oauth/authorize?response_type=code&scope=openApi&client_id=" + clientId + "&redirect_uri=ybb://AuthorizationRedirectURI&state=state";
            CalneVanSdkWebViewActivity.openPage(activity, "登录", url);
        }

    }

    /**
     * 授权回调接口
     */
    public interface AuthCallback {

        /**
         * 授权结果回调方法
         *
         * @param result 授权结果对象
         */
        void onResult(AuthResult result);
    }


    /**
     * 通过广播接收授权结果
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == callback) {
                return;
            }
            // Because both callback and authPending are checked, broadcasts that arrive before any
            // authorize call or after the first result are ignored.
            if (!authPending) {
                return;
            }
            authPending = false;

            AuthResult result = new AuthResult();
            // Broadcasts that carry ret_code are taken as given, and every broadcast this library
            // sends carries one. Those without it are judged by auth_code alone: an empty code
            // gives 90000, otherwise 10000.
            if (!TextUtils.isEmpty(intent.getStringExtra("ret_code"))) {//携带返回码
                result.retCode = Integer.valueOf(intent.getStringExtra("ret_code"));
                result.retMsg = intent.getStringExtra("ret_msg");
                result.authCode = intent.getStringExtra("auth_code");
            } else if (TextUtils.isEmpty(intent.getStringExtra("auth_code"))) {//授权失败
                result.retCode = Integer.valueOf("90000");
                result.retMsg = "授权失败";
                result.authCode = intent.getStringExtra("auth_code");
            } else {//授权成功
                result.retCode = Integer.valueOf("10000");
                result.retMsg = "授权成功";
                result.authCode = intent.getStringExtra("auth_code");
            }
            callback.onResult(result);
        }
    }


}
