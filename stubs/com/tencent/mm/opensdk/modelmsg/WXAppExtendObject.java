// Stand-in for the WeChat OpenSDK's WXAppExtendObject (com.tencent.mm.opensdk, a pay and sign-in service).
package com.tencent.mm.opensdk.modelmsg;

public class WXAppExtendObject {

    public String extInfo;
    public String filePath;
}
