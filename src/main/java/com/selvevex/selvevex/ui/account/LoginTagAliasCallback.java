/*
 * Handles JPush's answer to LoginActivity's alias registration: success and unknown codes are only
 * logged, while 6002 queues a retry.
 */
package com.selvevex.selvevex.ui.account;

import cn.jpush.android.api.TagAliasCallback;

import com.selvevex.selvevex.AppLogger;

import java.util.Set;

class LoginTagAliasCallback implements cn.jpush.android.api.TagAliasCallback {
    private final LoginActivity activity;

    LoginTagAliasCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                AppLogger.logInfo("Set tag and alias success");
                break;
            case 6002:
                AppLogger.logInfo("Failed to set alias and tags due to timeout. Try again after 60s.");
                // Posts what 1001 with the same alias to loginHandler 60000 ms (60 s) later; 1001
                // is the what LoginAliasHandler turns into another setAliasAndTags call, so each
                // 6002 result leads to one more try.
                this.activity.loginHandler.sendMessageDelayed(this.activity.loginHandler.obtainMessage(1001, alias), 60000L);
                break;
            default:
                AppLogger.logInfo("Failed with errorCode = " + code);
                break;
        }
    }
}
