// Stand-in for the WeChat OpenSDK's WXAppExtendObject (com.tencent.mm.opensdk, not served).
package com.tencent.mm.opensdk.modelmsg;

public class WXAppExtendObject {

    public String extInfo;
    public String filePath;
}
