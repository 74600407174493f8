/*
 * Butter Knife click listener that passes each click surviving the base class's debounce to
 * TDSearchActivity.onClick, and stores its view binding.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchPoiMapChooseClick extends DebouncingOnClickListener {
  final TDSearchActivity_ViewBinding binding;
  final TDSearchActivity target;
  
  SearchPoiMapChooseClick(TDSearchActivity_ViewBinding binding, TDSearchActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
