/*
 * Passes a debounced click to the target activity's onClick with the clicked view. The activity
 * tells this control apart from the rest there.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MapClickG extends DebouncingOnClickListener {
  final TDMapViewActivity_ViewBinding binding;
  final TDMapViewActivity target;
  
  MapClickG(TDMapViewActivity_ViewBinding binding, TDMapViewActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
