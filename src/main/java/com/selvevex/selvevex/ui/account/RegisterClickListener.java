/*
 * Forwards a click to the login activity's register method, with ButterKnife's debouncing base
 * class dropping further clicks until the current one has been handled.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickListener extends DebouncingOnClickListener {
  final LoginActivity1_ViewBinding binding;
  final LoginActivity1 activity;

  RegisterClickListener(LoginActivity1_ViewBinding binding, LoginActivity1 activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.register();
  }
}
