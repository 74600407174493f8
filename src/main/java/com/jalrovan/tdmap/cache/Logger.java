/*
 * Thin static wrappers over android.util.Log, where several names share a level. d and debug log
 * at debug, info and log at info, and e, error and logException at error. w logs at warning.
 * Overloads taking only a Throwable use its string form as the message and pass it on so its stack
 * trace is logged too.
 */
package com.jalrovan.tdmap.cache;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, Throwable e) {
        Log.d(tag, String.valueOf(e), e);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, Throwable e) {
        Log.d(tag, String.valueOf(e), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable e) {
        Log.i(tag, msg, e);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }
}
