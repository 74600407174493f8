/*
 * Wires TimePickerActivity to its layout: the two labels go into startTv and endTv, and the start
 * row, end row and save button each get a click listener. The three clickable views are kept so
 * unbind can detach their listeners, which drops the listeners' references to the activity.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class TimePickerActivity_ViewBinding implements Unbinder {
  private TimePickerActivity target;

  private View startRlView;
  private View endRlView;
  private View saveView;

  @UiThread
  public TimePickerActivity_ViewBinding(final TimePickerActivity target, View source) {
    this.target = target;

    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
    View view;
    // The description string only appears in the exception findRequiredView throws when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.start_rl, "method 'onClick'");
    startRlView = view;
    view.setOnClickListener(new TimePickerStartClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.end_rl, "method 'onClick'");
    endRlView = view;
    view.setOnClickListener(new TimePickerEndClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new ActivityClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the views are cleared, so a repeated unbind fails on the check
    // above.
    this.target = null;

    target.startTv = null;
    target.endTv = null;

    startRlView.setOnClickListener(null);
    startRlView = null;
    endRlView.setOnClickListener(null);
    endRlView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
