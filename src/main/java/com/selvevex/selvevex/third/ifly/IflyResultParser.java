/*
 * Turns iFlytek recognition JSON into plain text by joining the first candidate word of every
 * segment. parseResultText builds on parseResult and replaces empty or no-match output with a
 * fixed message.
 */
package com.selvevex.selvevex.third.ifly;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞识别结果（json）解析：ws[].cw[0].w 依次拼接
 */
public class IflyResultParser {

    /**
     * 听写结果文本
     */
    public static String parseResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only candidate 0 of each cw array is used, with no separator; for example ws
                // [{cw:[{w:"go"}]},{cw:[{w:"home"}]}] gives "gohome".
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // Any parse error is printed and swallowed, so the words joined before it are returned
            // and bad input yields "" rather than an exception.
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * 语法识别结果文本，无匹配时为 "没有匹配结果."
     */
    public static String parseResultText(String json) {
        String text = parseResult(json);
        // Empty text, or text containing "nomatch" anywhere, gives the fixed message.
        if (text.length() == 0 || text.contains("nomatch")) {
            return "没有匹配结果.";
        }
        return text;
    }
}
