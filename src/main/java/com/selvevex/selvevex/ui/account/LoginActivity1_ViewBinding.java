/*
 * Hooks LoginActivity1's login and register views to click listeners and removes them on unbind.
 * Each view is kept in a field because unbind has to detach the listener from the same view
 * object. findRequiredView throws when an id is missing from the layout.
 */
package com.selvevex.selvevex.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class LoginActivity1_ViewBinding implements Unbinder {
  private LoginActivity1 target;

  private View loginView;

  private View registerView;

  @UiThread
  public LoginActivity1_ViewBinding(final LoginActivity1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new LoginActivity1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new RegisterClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so teardown happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
