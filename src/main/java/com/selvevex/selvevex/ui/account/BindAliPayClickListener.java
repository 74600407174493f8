/*
 * Forwards a click to BindAliPayActivity.onViewClicked. Extending butterknife's
 * DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindAliPayClickListener extends DebouncingOnClickListener {
  final BindAliPayActivity_ViewBinding binding;
  final BindAliPayActivity activity;

  BindAliPayClickListener(BindAliPayActivity_ViewBinding binding, BindAliPayActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
