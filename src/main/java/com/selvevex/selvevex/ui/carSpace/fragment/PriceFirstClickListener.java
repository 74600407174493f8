/*
 * Forwards debounced clicks on the first bound price view to PriceFragment.onViewClicked, passing
 * the clicked view so the fragment's one handler can act on it.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PriceFirstClickListener extends DebouncingOnClickListener {
  final PriceFragment_ViewBinding binding;

  final PriceFragment fragment;

  PriceFirstClickListener(PriceFragment_ViewBinding binding, PriceFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View p0) {
	fragment.onViewClicked(p0);
  }
}
