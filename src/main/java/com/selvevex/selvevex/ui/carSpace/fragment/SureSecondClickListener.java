/*
 * Forwards debounced clicks on the second bound view of SureFragment to its onViewClicked, passing
 * the clicked view on to that single shared handler.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SureSecondClickListener extends DebouncingOnClickListener {
  final SureFragment_ViewBinding binding;

  final SureFragment fragment;

  SureSecondClickListener(SureFragment_ViewBinding binding, SureFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View p0) {
	fragment.onViewClicked(p0);
  }
}
