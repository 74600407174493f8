/*
 * Debounced click listener of the settings privacy row; calls SettingActivity.click().
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Extending DebouncingOnClickListener means doClick runs instead of onClick, and a repeat tap
 * inside the debounce window is dropped, so click() runs once per tap.
 */
class SettingClickListener extends DebouncingOnClickListener {

    final SettingActivity_ViewBinding binding;

    final SettingActivity activity;

    SettingClickListener(SettingActivity_ViewBinding binding, SettingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.click();
    }
}
