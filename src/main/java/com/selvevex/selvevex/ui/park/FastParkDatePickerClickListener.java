/*
 * ButterKnife debounced click listener. The base class drops rapid repeat taps and passes the rest
 * to doClick, which opens the fast-park date picker.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FastParkDatePickerClickListener extends DebouncingOnClickListener {
  final FastParkActivity_ViewBinding binding;

  final FastParkActivity activity;

  FastParkDatePickerClickListener(FastParkActivity_ViewBinding binding,
      FastParkActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.openDatePicker();
  }
}
