/*
 * Starts a new PayThread on each click, so the network request runs off the UI thread; the thread
 * reaches the activity through this listener.
 */
package com.selvevex.selvevex.wxapi;

import android.view.View;

/**
 * 发请求获取prepay的session值
 */
class PayClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayClickListener(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    public void onClick(View paramView) {
        new PayThread(this).start();
    }
}
