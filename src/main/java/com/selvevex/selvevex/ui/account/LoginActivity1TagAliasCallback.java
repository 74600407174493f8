/*
 * Receives JPush's result for LoginActivity1's alias registration: code 0 opens HomeActivity and
 * closes the login screen, 6002 schedules another attempt, and any other code is only logged,
 * leaving the user on the login screen.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;

import cn.jpush.android.api.TagAliasCallback;

import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.AppLogger;

import java.util.Set;

class LoginActivity1TagAliasCallback implements TagAliasCallback {
    private final LoginActivity1 activity;

    LoginActivity1TagAliasCallback(LoginActivity1 loginActivity1) {
        this.activity = loginActivity1;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                AppLogger.logInfo("Set tag and alias success");
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
                break;
            case 6002:
                AppLogger.logInfo("Failed to set alias and tags due to timeout. Try again after 60s.");
                // Reposts what 1001 with the same alias to loginHandler after 60000 ms (60 s);
                // 1001 is the what LoginActivity1AliasHandler turns into a fresh setAliasAndTags
                // call.
                this.activity.loginHandler.sendMessageDelayed(this.activity.loginHandler.obtainMessage(1001, alias), 60000L);
                break;
            default:
                AppLogger.logInfo("Failed with errorCode = " + code);
                break;
        }
    }
}
