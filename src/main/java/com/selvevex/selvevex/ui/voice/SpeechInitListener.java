/*
 * Logs the speech recognizer's init result code and treats zero as success. Any other code is
 * shown to the user in a toast.
 */
package com.selvevex.selvevex.ui.voice;

import com.selvevex.selvevex.AppLogger;
import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {
    SpeechInitListener(VoiceActivity activity) {
        this.activity = activity;
    }

    final VoiceActivity activity;

    @Override
    public void onInit(int code) {
        AppLogger.logInfo("SpeechRecognizer init() code = " + code);
        if (code != 0) {
            activity.showToast("初始化失败，错误码：" + code);
        }
    }
}
