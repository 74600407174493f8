/*
 * Looks up each booking-row view by id in a row view and stores it in the matching holder field,
 * then clears those fields when unbind is called, so construction must come before unbind.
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
import com.daimajia.swipe.SwipeLayout;

public class BookRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookRecordAdapter.ViewHolder target;

  @UiThread
  public BookRecordAdapter$ViewHolder_ViewBinding(BookRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from the row
    // layout or the view has another type, so the layout must contain all eight ids.
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
    target.tvParkingSpace = Utils.findRequiredViewAsType(source, R.id.tv_parking_space, "field 'tvParkingSpace'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivNavigation = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'ivNavigation'", ImageView.class);
    target.tvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tvPlateNum'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields lets a repeated call be detected, even
    // though the holder fields are reset below.
    this.target = null;

    target.tvParkName = null;
    target.tvBookTime = null;
    target.tvParkingSpace = null;
    target.tvCancel = null;
    target.ivNavigation = null;
    target.tvPlateNum = null;
    target.delete = null;
    target.mSwipeLayout = null;
  }
}
