/*
 * Fills the sixteen view fields of a HomeBannerAdapter1.ViewHolder by looking up each id in the
 * row view, and clears them again in unbind. The constructor does every lookup at once. unbind
 * nulls every field and may succeed only once per binding.
 */
package com.selvevex.selvevex.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class HomeBannerAdapter1$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a second unbind call is
   * caught.
   */
  private HomeBannerAdapter1.ViewHolder target;

  @UiThread
  public HomeBannerAdapter1$ViewHolder_ViewBinding(HomeBannerAdapter1.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws, with a message naming the field, when the id is missing from
    // source, so the row layout must contain every id listed here.
    target.countdownLayout = Utils.findRequiredView(source, R.id.countdownLayout, "field 'countdownLayout'");
    target.parkingTimeLayout = Utils.findRequiredView(source, R.id.parkingTimeLayout, "field 'parkingTimeLayout'");
    // The AsType lookups also check the found view's class, so each of these ids must resolve to a
    // TextView or a subclass in the layout.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tvPlateNum'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", TextView.class);
    target.findCar = Utils.findRequiredViewAsType(source, R.id.findCar, "field 'findCar'", TextView.class);
    target.tvPlateNum2 = Utils.findRequiredViewAsType(source, R.id.tv_plate_num2, "field 'tvPlateNum2'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.more_service = Utils.findRequiredViewAsType(source, R.id.more_service, "field 'more_service'", TextView.class);
    target.tv_park_num = Utils.findRequiredViewAsType(source, R.id.tv_park_num, "field 'tv_park_num'", TextView.class);
    target.tv_park_name = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tv_park_name'", TextView.class);
    target.tv_park_fee = Utils.findRequiredViewAsType(source, R.id.tv_park_fee, "field 'tv_park_fee'", TextView.class);
    target.fast_out = Utils.findRequiredViewAsType(source, R.id.fast_out, "field 'fast_out'", TextView.class);
    target.continue_book = Utils.findRequiredViewAsType(source, R.id.continue_book, "field 'continue_book'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read first and the field is cleared before the views are released, so a
    // repeated call fails at the check below instead of touching the holder again.
    HomeBannerAdapter1.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countdownLayout = null;
    target.parkingTimeLayout = null;
    target.tv_time = null;
    target.tvPlateNum = null;
    target.ivLock = null;
    target.findCar = null;
    target.tvPlateNum2 = null;
    target.tv_time1 = null;
    target.grade = null;
    target.name = null;
    target.more_service = null;
    target.tv_park_num = null;
    target.tv_park_name = null;
    target.tv_park_fee = null;
    target.fast_out = null;
    target.continue_book = null;
  }
}
