/*
 * ButterKnife debounced click listener that calls commitList on the parking record detail
 * activity; the binding reference is only kept in a field.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ParkingRecordDetailCommitListener extends DebouncingOnClickListener {
  final ParkingRecordDetailActivity_ViewBinding binding;

  final ParkingRecordDetailActivity activity;

  ParkingRecordDetailCommitListener(ParkingRecordDetailActivity_ViewBinding binding,
      ParkingRecordDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    this.activity.commitList();
  }
}
