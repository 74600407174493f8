/*
 * Click listener of the settings push switch: flips SettingActivity.pushEnabled, stores it as
 * PUSH_SWITCH (read by PushReceiver) and shows the matching switch image.
 */
package com.selvevex.selvevex.ui;

import android.view.View;
import android.widget.ImageView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.AppPreferences;

class PushSwitchListener implements View.OnClickListener {

    final SettingActivity activity;
    final ImageView ivPush;

    PushSwitchListener(SettingActivity activity, ImageView ivPush) {
        this.activity = activity;
        this.ivPush = ivPush;
    }

    @Override
    public void onClick(View view) {
        activity.pushEnabled = !activity.pushEnabled;
        AppPreferences.getInstance().putBoolean("PUSH_SWITCH", activity.pushEnabled);
        ivPush.setImageResource(activity.pushEnabled ? R.mipmap.switch_on : R.mipmap.switch_off);
    }
}
