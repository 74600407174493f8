/*
 * Fluent builder around one Alert created against an activity. Each setter writes straight into
 * that Alert and returns the builder, and show attaches it to the activity's window decor view.
 * Setters act at once on the calling thread, while attaching is posted to the UI thread.
 */
package com.selvevex.selvevex.third.tapadoo.alerter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

/**
 * 构建并显示 Alert：AlertBuilder.create(activity).setText(..).setBackgroundColor(..).setIcon(..).show()
 */
public class AlertBuilder {

    private final Activity activity;
    private final Alert alert;

    private AlertBuilder(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static AlertBuilder create(Activity activity) {
        return new AlertBuilder(activity);
    }

    public AlertBuilder setText(String text) {
        alert.text.setText(text);
        return this;
    }

    /**
     * @param colorResId 背景颜色资源 id
     */
    public AlertBuilder setBackgroundColor(int colorResId) {
        // Takes a color resource id and resolves it through the activity, not a raw ARGB value.
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public AlertBuilder setIcon(int iconResId) {
        alert.icon.setImageResource(iconResId);
        return this;
    }

    public AlertBuilder setDuration(long duration) {
        alert.duration = duration;
        return this;
    }

    /** 可在任意线程调用（FacilityLookupTask 在计时器线程中调用），在界面线程显示 */
    public Alert show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The decor view is the window's root, so the banner is placed over the content at
                // the top.
                alert.showIn((ViewGroup) activity.getWindow().getDecorView());
            }
        });
        // Returned at once; attaching happens later on the UI thread.
        return alert;
    }
}
