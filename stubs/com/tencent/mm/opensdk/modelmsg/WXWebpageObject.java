// Stand-in for the WeChat OpenSDK's WXWebpageObject (com.tencent.mm.opensdk, a pay and sign-in service): a web page to share.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
