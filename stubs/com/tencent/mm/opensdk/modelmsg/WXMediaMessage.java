// Stand-in for the WeChat OpenSDK's WXMediaMessage (com.tencent.mm.opensdk, a pay and sign-in service).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public Object mediaObject;
}
