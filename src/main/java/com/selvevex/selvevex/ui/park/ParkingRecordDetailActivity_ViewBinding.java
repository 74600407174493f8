/*
 * Assigns ParkingRecordDetailActivity's five display views and its commit view from the layout. It
 * gives the commit view a ParkingRecordDetailCommitListener built with this binding and the
 * activity, and unbind undoes all of it.
 */
package com.selvevex.selvevex.ui.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class ParkingRecordDetailActivity_ViewBinding implements Unbinder {
  private ParkingRecordDetailActivity target;

  /**
   * Kept only so that unbind can detach the listener from the commit view.
   */
  private View commitView;

  @UiThread
  public ParkingRecordDetailActivity_ViewBinding(final ParkingRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvParkMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_money, "field 'tvParkMoney'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The commit view is looked up once and serves both as the commitTV field, cast to TextView,
    // and as the click target.
    view = Utils.findRequiredView(source, R.id.commit, "field 'commitTV' and method 'commitList'");
    target.commitTV = Utils.castView(view, R.id.commit, "field 'commitTV'", TextView.class);
    commitView = view;
    view.setOnClickListener(new ParkingRecordDetailCommitListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingRecordDetailActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkName = null;
    target.tvParkTime = null;
    target.tvParkMoney = null;
    target.tvDetail = null;
    target.ivBack = null;
    target.commitTV = null;

    // Removing the listener drops the view's reference to the listener, which was built with this
    // binding and the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
