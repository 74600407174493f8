/*
 * Binds TimeFragment's views from an inflated layout and wires seven clickable views to listeners,
 * each of which calls TimeFragment.onClick. The constructor looks up each id in the source view
 * and assigns the text, recycler and image views to the fragment's fields. It also keeps the
 * clickable views so that unbind can detach their listeners. unbind clears those fields and
 * listeners and may run only once per binding; a second call throws.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class TimeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means unbind has already run.
   */
  private TimeFragment target;

  private View viewStartRl;

  private View viewEndRl;

  private View viewShareRl;

  private View viewNotShareRl;

  private View viewClearTime;

  private View viewClearDate;

  private View viewSave;

  @UiThread
  public TimeFragment_ViewBinding(final TimeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up, stored in its own field and then given
    // its listener.
    View view;
    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
    target.notShareTv = Utils.findRequiredViewAsType(source, R.id.not_share_tv, "field 'notShareTv'", TextView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.share_tv, "field 'shareTv'", TextView.class);
    target.dateRv = Utils.findRequiredViewAsType(source, R.id.date_Rv, "field 'dateRv'", RecyclerView.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.time_Rv, "field 'timeRv'", RecyclerView.class);
    // These lookups throw if the id is missing from the layout; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.clear_time, "field 'clearTime' and method 'onClick'");
    // castView checks that the found view is an ImageView, so the same view serves as both the
    // fragment field and the click target.
    target.clearTime = Utils.castView(view, R.id.clear_time, "field 'clearTime'", ImageView.class);
    viewClearTime = view;
    view.setOnClickListener(new ClearTimeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clear_date, "field 'clearDate' and method 'onClick'");
    target.clearDate = Utils.castView(view, R.id.clear_date, "field 'clearDate'", ImageView.class);
    viewClearDate = view;
    view.setOnClickListener(new ClearDateClickListener(this, target));
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", RecyclerView.class);
    // These five rows have no fragment field; only a listener is attached, and each view is kept
    // so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.start_rl, "method 'onClick'");
    viewStartRl = view;
    view.setOnClickListener(new StartRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.end_rl, "method 'onClick'");
    viewEndRl = view;
    view.setOnClickListener(new EndRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.not_share_rl, "method 'onClick'");
    viewNotShareRl = view;
    view.setOnClickListener(new NotShareRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share_rl, "method 'onClick'");
    viewShareRl = view;
    view.setOnClickListener(new ShareRowClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new SaveClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.notShareTv = null;
    target.shareTv = null;
    target.dateRv = null;
    target.timeRv = null;
    target.clearTime = null;
    target.clearDate = null;
    target.week = null;

    // Detaching the listeners removes the views' references to listeners that hold this binding
    // and the fragment.
    viewClearTime.setOnClickListener(null);
    viewClearTime = null;
    viewClearDate.setOnClickListener(null);
    viewClearDate = null;
    viewStartRl.setOnClickListener(null);
    viewStartRl = null;
    viewEndRl.setOnClickListener(null);
    viewEndRl = null;
    viewNotShareRl.setOnClickListener(null);
    viewNotShareRl = null;
    viewShareRl.setOnClickListener(null);
    viewShareRl = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
