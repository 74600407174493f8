/*
 * Debounced click listener of the settings icon; calls SettingActivity.iconClick().
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingIconClickListener extends DebouncingOnClickListener {

    final SettingActivity_ViewBinding binding;

    final SettingActivity activity;

    SettingIconClickListener(SettingActivity_ViewBinding binding, SettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Reached through the base onClick, which lets a tap through only while its debounce flag is
     * up, so rapid repeat taps do not call iconClick twice.
     */
    @Override
    public void doClick(View view) {
        // The clicked view is not passed on.
        activity.iconClick();
    }
}
