/*
 * ButterKnife binding for ZTMapActivity. The constructor looks up each bound view in source,
 * failing if one is missing or of the wrong type. It routes go-here clicks to startNavigation
 * through a debounced listener. unbind clears those fields and the listener, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.selvevex.selvevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.zhy.autolayout.AutoFrameLayout;

public class ZTMapActivity_ViewBinding implements Unbinder {
  private ZTMapActivity target;

  private View viewGoHere;

  @UiThread
  public ZTMapActivity_ViewBinding(final ZTMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'tvPoiName'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.park_name, "field 'tvParkName'", TextView.class);
    // The go-here view is found once and used for both the btnStart field and the click listener,
    // and kept in viewGoHere so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.go_here_btn, "field 'btnStart' and method 'startNavigation'");
    target.btnStart = Utils.castView(view, R.id.go_here_btn, "field 'btnStart'", ImageView.class);
    viewGoHere = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startNavigation(v);
      }
    });
    target.poiChooseLayout = Utils.findRequiredViewAsType(source, R.id.poi_choose_layout, "field 'poiChooseLayout'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoiName = null;
    target.tvParkName = null;
    target.btnStart = null;
    target.poiChooseLayout = null;

    viewGoHere.setOnClickListener(null);
    viewGoHere = null;
  }
}
