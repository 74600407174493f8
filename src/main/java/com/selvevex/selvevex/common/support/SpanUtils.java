/*
 * Builds text made of a plain prefix followed by a colored id, or returns null if either argument
 * is null.
 */
package com.selvevex.selvevex.common.support;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static SpannableStringBuilder buildColoredText(String prefix, String taskId) {
        if (prefix == null || taskId == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(taskId);
        // The span is set before the prefix is inserted; with EXCLUSIVE_INCLUSIVE, text inserted
        // at its start stays uncolored, so 'No. ' plus '42' gives 'No. 42' with only '42' colored.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#23becf")), 0, taskId.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.insert(0, prefix);
        return builder;
    }

}
