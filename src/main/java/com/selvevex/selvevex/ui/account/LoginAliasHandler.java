/*
 * Re-sends JPush alias registration for LoginActivity when a message with what 1001 arrives,
 * taking the alias from msg.obj and reporting through the activity's tagAliasCallback; other whats
 * are only logged.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.selvevex.selvevex.AppLogger;

class LoginAliasHandler extends Handler {
    private final LoginActivity activity;

    LoginAliasHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                AppLogger.logInfo("Set alias in handler.");
                // The cast requires msg.obj to hold the alias as a String.
                JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), (String) msg.obj, null, activity.tagAliasCallback);
                break;
            default:
                AppLogger.logInfo("Unhandled msg - " + msg.what);
                break;
        }
    }
}
