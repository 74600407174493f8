/*
 * Reads the installed WeChat's supported API level through the activity's api and toasts "true"
 * when it is at least the fixed threshold, "false" otherwise.
 */
package com.selvevex.selvevex.wxapi;

import android.view.View;
import android.widget.Toast;

/**
 * 检查微信是否支持支付
 */
class PayCheckListener implements View.OnClickListener {
    final PayActivity activity;

    PayCheckListener(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    public void onClick(View paramView) {
        boolean isPaySupported = (this.activity.api.getWXAppSupportAPI() >= 570425345);
        Toast.makeText(this.activity, String.valueOf(isPaySupported), Toast.LENGTH_SHORT).show();
    }
}
