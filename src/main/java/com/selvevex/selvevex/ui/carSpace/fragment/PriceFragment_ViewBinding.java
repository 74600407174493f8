/*
 * Binds PriceFragment's views: the constructor looks up both QuantityView fields and the save and
 * back views in the inflated layout, failing if any is missing or of the wrong type, and attaches
 * click listeners built from this binding and the fragment. unbind nulls those fields, removes
 * both listeners and may run only once.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.QuantityView;

public class PriceFragment_ViewBinding implements Unbinder {
  private PriceFragment target;

  private View saveView;

  private View backView;

  @UiThread
  public PriceFragment_ViewBinding(final PriceFragment target, View source) {
    this.target = target;

    View view;
    target.quantity1 = Utils.findRequiredViewAsType(source, R.id.quantity1, "field 'quantity1'", QuantityView.class);
    target.quantity2 = Utils.findRequiredViewAsType(source, R.id.quantity2, "field 'quantity2'", QuantityView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new PriceFirstClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new PriceSecondClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceFragment target = this.target;
    // A null target marks the bindings as released, so a second unbind fails at once instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantity1 = null;
    target.quantity2 = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
