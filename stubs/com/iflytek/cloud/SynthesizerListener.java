// Stand-in for iFlytek's SynthesizerListener (com.iflytek.cloud, not served): told how speaking a
// text goes.
package com.iflytek.cloud;

public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);
}
