// Stand-in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk, a pay and sign-in service): the app's handle
// on WeChat. WXAPIFactory gives the stand-in, which answers as a device without WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
