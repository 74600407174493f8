/*
 * Registers a push alias when asked through a message: code 1001 hands obj to
 * JPushInterface.setAliasAndTags, with null tags, the activity's aliasCallback and the application
 * context, while every other code is only logged.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.selvevex.selvevex.AppLogger;

class EnrollAliasHandler extends Handler {
    private final RapidEnrollmentActivity activity;

    EnrollAliasHandler(RapidEnrollmentActivity rapidEnrollmentActivity) {
        this.activity = rapidEnrollmentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:

                AppLogger.logInfo("Set alias in handler.");
                // obj must be a String here, or the cast throws ClassCastException.
                JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), (String) msg.obj, null, this.activity.aliasCallback);

                break;
            default:
                AppLogger.logInfo("Unhandled msg - " + msg.what);
                break;
        }
    }
}
