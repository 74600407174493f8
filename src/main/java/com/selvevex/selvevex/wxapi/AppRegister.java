/*
 * On every broadcast it receives, builds a fresh IWXAPI with no app id and registers the app's id
 * through it; the incoming intent is never read.
 */
package com.selvevex.selvevex.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 向微信注册本应用
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }
}
