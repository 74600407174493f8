/*
 * Hides the loading indicator for every message, then hands what 902 replies to
 * LoginActivity.handleLoginResult with arg1 and msg.obj as text; other whats need nothing more.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    private final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        switch (msg.what) {
            case 902:
                // msg.obj must be non-null here.
                activity.handleLoginResult(msg.arg1, msg.obj.toString());
            default:
                break;
        }
    }
}
