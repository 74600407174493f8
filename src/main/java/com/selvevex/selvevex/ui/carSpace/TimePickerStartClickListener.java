/*
 * Start-row relay: after debouncing filters quick repeat taps, each tap is passed with its view to
 * TimePickerActivity.onClick, which sets pickType and opens the picker.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimePickerStartClickListener extends DebouncingOnClickListener {
    final TimePickerActivity_ViewBinding binding;
    final TimePickerActivity activity;

    TimePickerStartClickListener(TimePickerActivity_ViewBinding binding, TimePickerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
