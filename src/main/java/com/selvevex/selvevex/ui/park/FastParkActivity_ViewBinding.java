/*
 * Fills FastParkActivity's view fields from a source view and hooks the plate and arrival-time
 * rows to listener classes that call back into the activity. Each lookup throws with the quoted
 * description when the view is missing. The two clickable rows are kept so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.selvevex.selvevex.ui.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class FastParkActivity_ViewBinding implements Unbinder {
  private FastParkActivity target;

  private View plateView;

  private View timeView;

  @UiThread
  public FastParkActivity_ViewBinding(final FastParkActivity target, View source) {
    this.target = target;

    View view;
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", EditText.class);
    target.mASwitch = Utils.findRequiredViewAsType(source, R.id.book_switch, "field 'mASwitch'", CompoundButton.class);
    target.book_layout = Utils.findRequiredView(source, R.id.book_layout, "field 'book_layout'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.content, "field 'listView'", ListView.class);
    // The clickable row is car_num_rl, while the plateNum field is the separate tv_plate_num text
    // bound below.
    view = Utils.findRequiredView(source, R.id.car_num_rl, "field 'plateNum' and method 'plateNumClick'");
    plateView = view;
    view.setOnClickListener(new FastParkPlateNumClickListener(this, target));
    target.plateNum = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'plateNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_rl, "method 'openDatePicker'");
    timeView = view;
    view.setOnClickListener(new FastParkDatePickerClickListener(this, target));
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastParkActivity target = this.target;
    // target doubles as the already-unbound marker, so a second unbind fails here before any field
    // or view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endTv = null;
    target.mASwitch = null;
    target.book_layout = null;
    target.listView = null;
    target.plateNum = null;
    target.time = null;

    plateView.setOnClickListener(null);
    plateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
