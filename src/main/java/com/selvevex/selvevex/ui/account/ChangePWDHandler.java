/*
 * Receives the password-change reply on the main thread. It always hides the loading indicator
 * first; when arg1 is 1 it shows a success toast and closes the screen, and otherwise it shows
 * msg.obj as the error text.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;

class ChangePWDHandler extends Handler {
    private final ChangePWDActivity activity;

    ChangePWDHandler(ChangePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (msg.arg1 == 1) {
            activity.showToast("修改成功");
            activity.finish();
        } else {
            // msg.obj must be non-null on a failure reply, because toString is called on it.
            activity.showToast(msg.obj.toString());
        }
        super.handleMessage(msg);
    }
}
