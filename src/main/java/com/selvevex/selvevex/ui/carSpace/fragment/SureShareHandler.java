/*
 * Applies a share-result Message to SureFragment's activity. It hides the loading indicator first.
 * When arg1 is 1 it posts "refresh" to EventBus, shows a toast and finishes the activity; any
 * other value only shows a toast.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.os.Handler;
import android.os.Message;

class SureShareHandler extends Handler {
    final SureFragment fragment;

    SureShareHandler(SureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.activity.hideLoading();
        if (msg.arg1 == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post("refresh");
            fragment.activity.showToast("共享成功");
            fragment.activity.finish();
        } else {
            fragment.activity.showToast("共享失败");
        }
    }
}
