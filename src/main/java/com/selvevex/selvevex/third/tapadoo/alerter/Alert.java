/*
 * Banner view laid out as a horizontal row of an icon and white text, padded by 16dp. showIn adds
 * it at the top of a parent and schedules hideRunnable after duration. hide cancels that callback
 * and detaches the view, so calling it early or again does nothing more. The fields are
 * package-private so AlertBuilder can fill them in before showing.
 */
package com.selvevex.selvevex.third.tapadoo.alerter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 显示在界面顶部的提示条（图标 + 文字），到时自动隐藏，hide() 立即隐藏
 */
public class Alert extends FrameLayout {

    final ImageView icon;
    final TextView text;
    /**
     * Display time in milliseconds, 3 s by default; it is read when showIn runs, so changes made
     * after showing have no effect.
     */
    long duration = 3000L;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    Alert(Context context) {
        super(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels; for example, density 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(padding, 0, 0, 0);
        body.addView(icon);
        body.addView(text);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void showIn(ViewGroup parent) {
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        postDelayed(hideRunnable, duration);
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
