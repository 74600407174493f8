/*
 * Receives JPush's alias result for RegisterActivity: code 0 and any unrecognized code are only
 * logged, while 6002 schedules another attempt through the activity's enrollHandler.
 */
package com.selvevex.selvevex.ui.account;

import cn.jpush.android.api.TagAliasCallback;

import com.selvevex.selvevex.AppLogger;

import java.util.Set;

class RegisterTagAliasCallback implements cn.jpush.android.api.TagAliasCallback {
    private final RegisterActivity activity;

    RegisterTagAliasCallback(RegisterActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                AppLogger.logInfo("Set tag and alias success");
                break;
            case 6002:
                AppLogger.logInfo("Failed to set alias and tags due to timeout. Try again after 60s.");
                // Posts what 1001 with the same alias to enrollHandler 60000 ms (60 s) later;
                // RegisterAliasHandler's 1001 case calls setAliasAndTags again, so each 6002
                // brings one more try.
                this.activity.enrollHandler.sendMessageDelayed(this.activity.enrollHandler.obtainMessage(1001, alias), 60000L);
                break;
            default:
                AppLogger.logInfo("Failed with errorCode = " + code);
                break;
        }
    }
}
