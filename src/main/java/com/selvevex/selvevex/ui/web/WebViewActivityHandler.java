/*
 * Handler for a result message: it hides loading, then opens HomeActivity and finishes this
 * activity when arg1 is 1, and otherwise shows msg.obj's text as a toast.
 */
package com.selvevex.selvevex.ui.web;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.HomeActivity;

class WebViewActivityHandler extends Handler {
    final WebViewActivity activity;

    WebViewActivityHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (msg.arg1 == 1) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // A null obj on this path throws a NullPointerException.
            activity.showToast(msg.obj.toString());
        }
        super.handleMessage(msg);
    }
}
