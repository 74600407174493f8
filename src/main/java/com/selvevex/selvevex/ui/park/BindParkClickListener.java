/*
 * Forwards a debounced click on its view to the target activity's bindPark method, and keeps the
 * view binding that created it alongside that target.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindParkClickListener extends DebouncingOnClickListener {
  final ParkDetailActivity_ViewBinding binding;

  final ParkDetailActivity target;

  BindParkClickListener(ParkDetailActivity_ViewBinding binding, ParkDetailActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.bindPark();
  }
}
