/*
 * Forwards debounced clicks on the start-time row to TimeFragment.onClick with the clicked view;
 * TimeFragment_ViewBinding creates and attaches it while binding.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StartRowClickListener extends DebouncingOnClickListener {
  final TimeFragment_ViewBinding binding;

  final TimeFragment fragment;

  StartRowClickListener(TimeFragment_ViewBinding binding, TimeFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View p0) {
	fragment.onClick(p0);
  }
}
