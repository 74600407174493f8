/*
 * Drives a TextView used as a resend button through a countdown. Each tick locks the view, gives
 * it the pressed background and shows the remaining seconds, and onFinish makes it clickable again
 * with a retry prompt. Ticks begin only once the caller calls start().
 */
package com.selvevex.selvevex.common.support;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.selvevex.selvevex.R;

public class CodeCountDownTimer extends CountDownTimer {

    private TextView textView;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        textView.setClickable(false);
        textView.setTextColor(Color.parseColor("#FF999999"));
        textView.setBackgroundResource(R.drawable.bg_identify_code_pres);
        // Integer division truncates, so 59,999 ms remaining shows as 59.
        SpannableStringBuilder sbr = new SpannableStringBuilder(millisUntilFinished / 1000 + "");
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
        // The span ends exclusively, so the suffix appended next stays outside it and only the
        // seconds digits turn red.
        sbr.setSpan(fcsRed, 0, sbr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sbr.append("秒后可重新发送");
        textView.setText(sbr);
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setTextColor(Color.parseColor("#23BECF"));
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.bg_identify_code_normal);
    }
}
