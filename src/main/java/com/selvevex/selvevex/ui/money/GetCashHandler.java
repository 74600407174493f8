/*
 * Hides the loading indicator for every message whatever its code, then acts only on code 231,
 * where arg1 of 1 means success.
 */
package com.selvevex.selvevex.ui.money;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.R;

/**
 * 提现结果 (231): success closes the screen, otherwise the server's message is shown.
 */
class GetCashHandler extends Handler {
    final GetCashActivity activity;

    GetCashHandler(GetCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (msg.what == 231) {
            if (msg.arg1 == 1) {
                activity.showToast(activity.getString(R.string.done_success));
                activity.finish();
            } else {
                // Concatenation turns a null obj into the text "null" instead of throwing.
                activity.showToast("" + msg.obj);
            }
        }
    }
}
