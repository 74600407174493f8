/*
 * Wires BindAliPayActivity to its layout. The constructor looks up the two text fields and the
 * submit button in the given root view, stores the fields on the activity and attaches a click
 * listener, and unbind undoes each step. findRequiredView throws when an id is absent, so the
 * layout must contain all three ids.
 */
package com.selvevex.selvevex.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class BindAliPayActivity_ViewBinding implements Unbinder {
  private BindAliPayActivity target;

  private View loginButton;

  @UiThread
  public BindAliPayActivity_ViewBinding(final BindAliPayActivity target, View source) {
    this.target = target;

    View view;
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibt_login, "method 'onViewClicked'");
    loginButton = view;
    view.setOnClickListener(new BindAliPayClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAliPayActivity target = this.target;
    // Nulling target right after this check makes a second unbind call throw instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.name = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
