/*
 * Process-wide speaker built on an iFlytek synthesizer with a fixed voice, also usable as an AMap
 * navigation listener whose callbacks do nothing here. getInstance stores the application context,
 * init creates the synthesizer once, and speak calls init first so it works without a prior init.
 */
package com.selvevex.selvevex.third.ifly;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * 讯飞语音合成的全局播报实例（推送消息、室外导航提示），也作为室外导航的监听器
 */
public class VoiceHelper implements AMapNaviListener {

    private static VoiceHelper instance;
    private final Context context;
    private SpeechSynthesizer synthesizer;

    private VoiceHelper(Context context) {
        // The application context is kept so the long-lived instance does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized VoiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceHelper(context);
        }
        return instance;
    }

    public void init() {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
            synthesizer.setParameter("voice_name", "xiaoyan");
        }
    }

    public void speak(String text) {
        init();
        synthesizer.startSpeaking(text, null);
    }

    /**
     * The navigation callbacks are empty, so routing events produce no speech from this class.
     */
    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onStartNavi(int naviType) {
    }
}
