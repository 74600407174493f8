/*
 * Looks up each home-card view by id in a card view and stores it in the matching holder field,
 * then nulls those fields on unbind; the holder's timer task field is not touched here.
 */
package com.selvevex.selvevex.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.TextViewDrawableSize;

public class HomeBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeBannerAdapter.ViewHolder target;

  @UiThread
  public HomeBannerAdapter$ViewHolder_ViewBinding(HomeBannerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The two layout containers are bound as plain Views with no cast, and the rest are cast to
    // their field types; any missing id or wrong type throws IllegalStateException naming the
    // field.
    target.countdownLayout = Utils.findRequiredView(source, R.id.countdownLayout, "field 'countdownLayout'");
    target.parkingTimeLayout = Utils.findRequiredView(source, R.id.parkingTimeLayout, "field 'parkingTimeLayout'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tvPlateNum'", TextView.class);
    // The pay button must be a TextViewDrawableSize in the layout, not just any TextView.
    target.tvPayBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'tvPayBtn'", TextViewDrawableSize.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    target.findCar = Utils.findRequiredViewAsType(source, R.id.findCar, "field 'findCar'", TextView.class);
    target.tvPlateNum2 = Utils.findRequiredViewAsType(source, R.id.tv_plate_num2, "field 'tvPlateNum2'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.tvParkingTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_parking_time_label, "field 'tvParkingTimeLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBannerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call cleared the target reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countdownLayout = null;
    target.parkingTimeLayout = null;
    target.tv_time = null;
    target.tvPlateNum = null;
    target.tvPayBtn = null;
    target.ivLock = null;
    target.findCar = null;
    target.tvPlateNum2 = null;
    target.tv_time1 = null;
    target.tvParkingTimeLabel = null;
  }
}
