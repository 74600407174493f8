/*
 * Butter Knife click listener that passes each click surviving the base class's debounce to
 * TDNavigationActivity.onClick; it also stores its view binding.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NavigationZoomInClick extends DebouncingOnClickListener {
  final TDNavigationActivity_ViewBinding binding;
  final TDNavigationActivity target;
  
  NavigationZoomInClick(TDNavigationActivity_ViewBinding binding, TDNavigationActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
