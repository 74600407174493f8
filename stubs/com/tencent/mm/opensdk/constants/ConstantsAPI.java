// Stand-in for the WeChat OpenSDK's ConstantsAPI (com.tencent.mm.opensdk, a pay and sign-in service): the request
// and response types the app tells apart.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
    int COMMAND_PAY_BY_WX = 5;
    int COMMAND_LAUNCH_BY_WX = 6;
}
