/*
 * Binds SureFragment's ten text and list views and its save and back buttons from the inflated
 * layout; each lookup fails if the id is missing or the view has the wrong type. Both buttons get
 * click listeners built from this binding and the fragment. unbind reverses all of it: it nulls
 * every bound field on the fragment, removes both listeners and drops its own references, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class SureFragment_ViewBinding implements Unbinder {
  private SureFragment target;

  private View saveView;

  private View backView;

  @UiThread
  public SureFragment_ViewBinding(final SureFragment target, View source) {
    this.target = target;

    View view;
    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.carSpace = Utils.findRequiredViewAsType(source, R.id.carSpace, "field 'carSpace'", TextView.class);
    target.shareDate = Utils.findRequiredViewAsType(source, R.id.shareDate, "field 'shareDate'", TextView.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.time_Rv, "field 'timeRv'", RecyclerView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", RecyclerView.class);
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.date_Rv, "field 'dateRv'", RecyclerView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_Tv, "field 'payTv'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.notShareTv = Utils.findRequiredViewAsType(source, R.id.not_share_tv, "field 'notShareTv'", TextView.class);
    // The fragment has no field for either button, so the binding keeps the views itself; unbind
    // needs them to remove the listeners.
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new SureFirstClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new SureSecondClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so a repeated unbind hits the check above.
    this.target = null;

    target.startTv = null;
    target.floor = null;
    target.carSpace = null;
    target.shareDate = null;
    target.timeRv = null;
    target.week = null;
    target.dateRv = null;
    target.payTv = null;
    target.shareTv = null;
    target.notShareTv = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
