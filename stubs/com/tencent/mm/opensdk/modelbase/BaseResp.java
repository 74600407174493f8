// Stand-in for the WeChat OpenSDK's BaseResp (com.tencent.mm.opensdk, a pay and sign-in service): WeChat's answer
// to a request, with its error code.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String openId;

    /** One of the ConstantsAPI command types. */
    public abstract int getType();
}
