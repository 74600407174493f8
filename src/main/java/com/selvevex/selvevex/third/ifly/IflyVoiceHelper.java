/*
 * Speaks text through an iFlytek synthesizer that is created lazily with a fixed voice, speed 50
 * and volume 80. Instances come either fresh from create or as a shared one from getInstance, and
 * each holds its own synthesizer. pause and stopSpeaking leave the synthesizer in place, while
 * release destroys it, after which the next onGetNavigationText builds a new one.
 */
package com.selvevex.selvevex.third.ifly;

import android.content.Context;

import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 讯飞语音合成：播报导航、识别提示等文本
 */
public class IflyVoiceHelper {

    /**
     * Shared instance for getInstance; create never sets it.
     */
    private static IflyVoiceHelper instance;
    private final Context context;
    private SpeechSynthesizer synthesizer;

    private IflyVoiceHelper(Context context) {
        this.context = context;
    }

    public static IflyVoiceHelper create(Context context) {
        return new IflyVoiceHelper(context);
    }

    /**
     * The first caller's context is kept as given for the shared instance; contexts passed later
     * are ignored.
     */
    public static synchronized IflyVoiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IflyVoiceHelper(context);
        }
        return instance;
    }

    public void init() {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
            synthesizer.setParameter("voice_name", "xiaoyan");
            synthesizer.setParameter("speed", "50");
            synthesizer.setParameter("volume", "80");
        }
    }

    public void onGetNavigationText(String text) {
        init();
        synthesizer.startSpeaking(text, null);
    }

    public void pause() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
        }
    }

    public void stopSpeaking() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    public void release() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
        }
    }
}
