/*
 * Registers the app's WeChat id through the WXEntryActivity's api each time the register button is
 * clicked.
 */
package com.selvevex.selvevex.wxapi;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

	RegisterClickListener(WXEntryActivity paramWXEntryActivity) {
        this.activity = paramWXEntryActivity;
    }

    public void onClick(View paramView) {
    	// 将该app注册到微信
        this.activity.api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }
}
