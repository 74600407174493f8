/*
 * ButterKnife debounced click listener for the park detail screen that calls the activity's fav
 * method on each accepted click.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkDetailFavClickListener extends DebouncingOnClickListener {
  final ParkDetailActivity_ViewBinding binding;

  final ParkDetailActivity activity;

  ParkDetailFavClickListener(ParkDetailActivity_ViewBinding binding,
      ParkDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.fav();
  }
}
