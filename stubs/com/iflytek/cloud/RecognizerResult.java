// Stand-in for iFlytek's RecognizerResult (com.iflytek.cloud, not served): the JSON of what was
// heard.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
