/*
 * Fills a MyCarSpaceAdapter.ViewHolder's seven TextView fields from a row view, and clears them
 * again on unbind. The binding keeps the holder until unbind. After that, the binding has no
 * target, so it can be unbound only once.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class MyCarSpaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCarSpaceAdapter.ViewHolder target;

  @UiThread
  public MyCarSpaceAdapter$ViewHolder_ViewBinding(MyCarSpaceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view there is not a TextView, so a
    // layout change fails at bind time.
    target.parkName = Utils.findRequiredViewAsType(source, R.id.parkName, "field 'parkName'", TextView.class);
    target.parkShare = Utils.findRequiredViewAsType(source, R.id.parkShare, "field 'parkShare'", TextView.class);
    target.parkStatus = Utils.findRequiredViewAsType(source, R.id.parkStatus, "field 'parkStatus'", TextView.class);
    target.parkAddress = Utils.findRequiredViewAsType(source, R.id.parkAddress, "field 'parkAddress'", TextView.class);
    target.parkNum = Utils.findRequiredViewAsType(source, R.id.parkNum, "field 'parkNum'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarSpaceAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkName = null;
    target.parkShare = null;
    target.parkStatus = null;
    target.parkAddress = null;
    target.parkNum = null;
    target.left = null;
    target.right = null;
  }
}
