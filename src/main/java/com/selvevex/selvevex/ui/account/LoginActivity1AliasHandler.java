/*
 * Re-sends JPush alias registration for LoginActivity1: a message with what 1001 carries the alias
 * in msg.obj and triggers setAliasAndTags with the activity's tagAliasCallback, and any other what
 * is only logged.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.selvevex.selvevex.AppLogger;

class LoginActivity1AliasHandler extends Handler {
    private final LoginActivity1 activity;

    LoginActivity1AliasHandler(LoginActivity1 loginActivity1) {
        this.activity = loginActivity1;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                AppLogger.logInfo("Set alias in handler.");
                // The cast needs msg.obj to be a String alias; tags are passed as null.
                JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), (String) msg.obj, null, this.activity.tagAliasCallback);
                break;
            default:
                AppLogger.logInfo("Unhandled msg - " + msg.what);
                break;
        }
    }
}
