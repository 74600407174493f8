/*
 * Receives recognizer callbacks for VoiceActivity and acts only on results and errors. A result is
 * dropped when ignoreResult is set or the press was dragged out. Otherwise, with a cloud grammar
 * active, the matched text is shown and turned into a VoiceType for dispatchVoiceType; without a
 * grammar, the result goes to handleResult. Errors are shown only after the one-second press delay
 * has passed and no drag-out occurred.
 */
package com.selvevex.selvevex.ui.voice;

import android.os.Bundle;
import android.view.View;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.datatransfer.domain.VoiceType;
import com.selvevex.selvevex.third.ifly.IflyResultParser;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.apache.commons.lang3.StringUtils;

class VoiceRecognizerListener implements RecognizerListener {
    final VoiceActivity activity;

    VoiceRecognizerListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        if (!activity.ignoreResult) {
            AppLogger.logInfo(results.getResultString());
            if (!activity.cancelled) {
                activity.chatLayout.setVisibility(View.VISIBLE);
                activity.voiceTip.setText("");
                // A non-empty cloud_grammar means command matching; NAV clears it so that the next
                // press is handled as dictation.
                if (StringUtils.isNotEmpty(activity.recognizer.getParameter("cloud_grammar"))) {
                    String grammerStr = IflyResultParser.parseResultText(results.getResultString());
                    activity.right.setText(grammerStr);
                    // This exact parser string means no match. It is spoken and shown on the left
                    // while the right-hand text is hidden.
                    if (grammerStr.equals("没有匹配结果.")) {
                        activity.voiceHelper.onGetNavigationText(activity.getString(R.string.voice_unfind_result));
                        activity.left.setText(activity.getString(R.string.voice_unfind_result));
                        activity.right.setVisibility(View.GONE);
                    } else {
                        activity.left.setText(R.string.voice_find_result);
                        activity.right.setText(grammerStr);
                        activity.right.setVisibility(View.VISIBLE);
                        VoiceType voiceType = VoiceType.instanceOf(grammerStr);
                        activity.dispatchVoiceType(voiceType);
                    }
                } else {
                    activity.handleResult(results);
                }
            }
        }
    }

    @Override
    public void onError(SpeechError error) {
        AppLogger.logInfo("SpeechError = " + error.getErrorDescription() + error.getErrorCode());
        // A short press leaves delayPassed false, so its errors stay silent and the touch
        // listener's too-short tip remains on screen.
        if (!activity.ignoreResult && activity.delayPassed) {
            // Code 10119 shows and speaks the voice_unspeak text; any other code only shows the
            // SDK's description.
            if (error.getErrorCode() == 10119) {
                activity.voiceTip.setText(R.string.voice_unspeak);
                activity.voiceHelper.onGetNavigationText(activity.getString(R.string.voice_unspeak));
            } else {
                activity.voiceTip.setText(error.getErrorDescription());
            }
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }
}
