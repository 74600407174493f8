/*
 * Looks up the pager and stepper indicator in the given view and stores them on
 * CarSpaceShareActivity's fields; unbind clears both fields again.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.StepperIndicator;

public class CarSpaceShareActivity_ViewBinding implements Unbinder {
  private CarSpaceShareActivity target;

  @UiThread
  public CarSpaceShareActivity_ViewBinding(CarSpaceShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without R.id.pager fails here at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", StepperIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSpaceShareActivity target = this.target;
    // target was nulled by the first unbind, so a second call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
  }
}
