/*
 * Handles the reply to a nickname change on the main thread, and it always hides the loading
 * indicator first. An arg1 of 1 counts as success; any other value shows the failure toast and
 * keeps the screen open.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.R;

class NickNameHandler extends Handler {

    final NickNameActivity activity;

    NickNameHandler(NickNameActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.hideLoading();

        if (msg.arg1 == 1) {
            activity.showToast(activity.getString(R.string.modify_success));

            Intent intent = new Intent();
            // The broadcast is sent before finish, and a receiver is reached only if its filter
            // matches this action string exactly.
            intent.setAction("REFRSH_AVATAR_ACTION");
            activity.sendBroadcast(intent);

            activity.finish();
        }else{
            activity.showToast(activity.getString(R.string.modify_fail));
        }

        super.handleMessage(msg);
    }
}
