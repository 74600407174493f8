/*
 * Hands each debounced click on the time picker screen to the activity's onClick, so that quick
 * repeated taps are dropped before they get there.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActivityClickListener extends DebouncingOnClickListener {
  final TimePickerActivity_ViewBinding binding;
  final TimePickerActivity activity;

  ActivityClickListener(TimePickerActivity_ViewBinding binding, TimePickerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
