// Stand-in for the WeChat OpenSDK's SendMessageToWX (com.tencent.mm.opensdk, a pay and sign-in service): a share
// request. The stand-in IWXAPI answers it as a device without WeChat (sendReq returns false).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
