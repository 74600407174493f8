/*
 * Static helpers for hiding the soft keyboard, checking network and GPS state, and reading the
 * foreground activity and app version. Others measure the screen, set view margins, and format
 * amounts and distances. None of them keep state. Each reads system services or resources from the
 * context it is given, except isGpsEnabled, which uses MApplication's context.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.jalrovan.tdnavigationmodule.MApplication;

import java.util.List;

/**
 * 键盘、屏幕、网络、格式化等常用工具方法
 */
public class KeyboardUtil {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service is ignored.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no connectivity service, no active network, or the active network is
        // not connected.
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) MApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one activity resolves for the intent with the default category.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 当前位于前台的 Activity 类名，取不到时为 ""
     */
    public static String getTopAppName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        // Returns "" rather than null for a missing service, an empty task list or an unknown top
        // activity, so callers can call contains on the result directly.
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package gives "" instead of an exception.
            return "";
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimension.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static float dpToPx(int dp, Context context) {
        // E.g. 16 dp at density 2.0 gives 32.0f; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Does nothing for views whose layout params carry no margins; requestLayout applies the
        // new margins.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static String formatAmount(Double amount) {
        // Null prints as 0.00, and the output always has two decimals in the default locale, e.g.
        // 3.5 gives 3.50.
        return String.format("%.2f", amount == null ? 0d : amount);
    }

    /**
     * 距离（米）格式化：不足 1 公里显示米，否则显示公里
     */
    public static String formatDistance(float meters) {
        // Below 1000 m the meters are truncated, e.g. 999.9 gives 999m. From 1000 m on, kilometers
        // are shown with one decimal, e.g. 1530 gives 1.5km.
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format("%.1fkm", meters / 1000f);
    }
}
