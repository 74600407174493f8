/*
 * Binding-side click listener that forwards clicks to the map activity's onClick. The debouncing
 * base class filters out rapid repeat clicks before doClick runs.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MapViewClickListener extends DebouncingOnClickListener {
  final TDMapViewActivity_ViewBinding binding;
  final TDMapViewActivity activity;

  MapViewClickListener(TDMapViewActivity_ViewBinding binding, TDMapViewActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
