// Stand-in for the WeChat OpenSDK's BaseReq (com.tencent.mm.opensdk, a pay and sign-in service): a request to or
// from WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String openId;

    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}
