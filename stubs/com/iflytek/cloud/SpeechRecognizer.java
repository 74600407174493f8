// Stand-in for iFlytek's SpeechRecognizer (com.iflytek.cloud, not served). There is no microphone
// or speech cloud: what the user says is put in with hear(text), in the microphone's place.
// startListening begins a take; stopListening ends it and hands the text heard (and not yet
// taken) to the listener as one result in the engine's JSON
// ({"sn":1,"ls":true,"ws":[{"cw":[{"w":text,"sc":100}]}]}), or, when nothing was heard, error
// 10119 (no speech). While a built grammar is set as "cloud_grammar", only text that the grammar
// holds is heard as itself; other text comes as the engine's no-match word "nomatch:out-of-voc".
// Callbacks come on the main looper. Grammars build at once, under an id made from their content.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** Error code when a take ends with nothing heard. */
    private static final int ERROR_NO_SPEECH = 10119;

    private static final String NO_MATCH = "nomatch:out-of-voc";

    private static String heard;
    private static final Map<String, String> grammars = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    /** The microphone's place: the user says this text. */
    public static synchronized void hear(String text) {
        heard = text;
    }

    private static synchronized String takeHeard() {
        String text = heard;
        heard = null;
        return text;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** Sets a parameter; a null value removes it, and ("params", null) removes them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int buildGrammar(String grammarType, String content, final GrammarListener grammarListener) {
        final String grammarId = grammarType + "_" + Integer.toHexString(String.valueOf(content).hashCode());
        synchronized (grammars) {
            grammars.put(grammarId, content);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                grammarListener.onBuildFinish(grammarId, null);
            }
        });
        return 0;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        return 0;
    }

    public void stopListening() {
        final RecognizerListener recognizerListener = listener;
        if (recognizerListener == null) {
            return;
        }
        listener = null;
        final String text = matchGrammar(takeHeard());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onEndOfSpeech();
                if (text == null || text.isEmpty()) {
                    recognizerListener.onError(new SpeechError(ERROR_NO_SPEECH, "no speech heard"));
                } else {
                    recognizerListener.onResult(new RecognizerResult(resultJson(text)), true);
                }
            }
        });
    }

    /** Ends a take without a result. */
    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private String matchGrammar(String text) {
        String grammar;
        synchronized (grammars) {
            grammar = grammars.get(params.get("cloud_grammar"));
        }
        return text == null || text.isEmpty() || grammar == null || grammar.contains(text) ? text : NO_MATCH;
    }

    private static String resultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("w", text).put("sc", 100);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
