/*
 * Receives the result of the ABNF grammar build that VoiceActivity.initRecognizer starts. On
 * success it stores the grammar id in preferences and switches the recognizer to that cloud
 * grammar. On failure it shows a toast and logs the error code.
 */
package com.selvevex.selvevex.ui.voice;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.SpeechError;

class GrammarBuildListener implements GrammarListener {
    GrammarBuildListener(VoiceActivity activity) {
        this.activity = activity;
    }

    final VoiceActivity activity;

    @Override
    public void onBuildFinish(String grammarId, SpeechError error) {
        if (error == null) {
            AppPreferences.getInstance().putString("grammar_abnf_id", grammarId);
            // The recognizer is nulled in onDestroy, so a callback that arrives late skips it.
            if (activity.recognizer != null) {
                activity.recognizer.setParameter("cloud_grammar", grammarId);
            }
        } else {
            activity.showToast("语法构建失败");
            AppLogger.logInfo("语法构建失败,错误码：" + error.getErrorCode());
        }
    }
}
