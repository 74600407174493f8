/*
 * Binds MyWalletActivity's three amount labels and its three clickable views from source. Each
 * clickable view gets its own listener object built from this binding and the activity, and is
 * kept in a field so unbind can detach it; unbind then drops every reference and refuses a second
 * call.
 */
package com.selvevex.selvevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View rechargeView;

  private View cashGetView;

  private View cashGetRecordView;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    // Both description strings name onViewClicked because the activity uses that name for two
    // overloads, one without arguments for recharge.
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onViewClicked'");
    rechargeView = view;
    view.setOnClickListener(new WalletNoArgClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cash_get, "method 'onViewClicked'");
    cashGetView = view;
    view.setOnClickListener(new WalletViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cash_get_record, "method 'onViewClicked'");
    cashGetRecordView = view;
    view.setOnClickListener(new WalletViewBindingClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemain = null;
    target.tvRecharge = null;
    target.tvIncome = null;

    // Listeners are detached before the view references are dropped, since afterwards nothing here
    // could reach them.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    cashGetView.setOnClickListener(null);
    cashGetView = null;
    cashGetRecordView.setOnClickListener(null);
    cashGetRecordView = null;
  }
}
