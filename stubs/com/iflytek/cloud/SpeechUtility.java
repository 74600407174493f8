// Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud, not served): the speech service's start
// with the app's id; the stand-in engines need no service.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
