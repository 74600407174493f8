/*
 * ButterKnife debounced click listener for the park detail screen that starts mapNav on each
 * accepted click; the binding reference is only kept.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkDetailMapNavClickListener extends DebouncingOnClickListener {
  final ParkDetailActivity_ViewBinding binding;

  final ParkDetailActivity activity;

  ParkDetailMapNavClickListener(ParkDetailActivity_ViewBinding binding,
      ParkDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.mapNav();
  }
}
