/*
 * View binding for the navigation activity. The constructor looks up each required view in the
 * source layout, assigns it to the activity's fields and attaches click listeners, and unbind
 * reverses all of this. A lookup throws with the field or method named in its message when a
 * required id is missing from the layout. The six clickable views are kept in this binding so
 * their listeners can be detached later; unbind may run only once.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.jalrovan.tdmap.map.MapView;
import com.zhy.autolayout.AutoFrameLayout;

public class TDNavigationActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbound, which is what makes a second unbind throw.
   */
  private TDNavigationActivity target;

  /**
   * Views with listeners are held here because some of them, such as the journey, locate and stop
   * views, have no field on the activity.
   */
  private View zoomInBtnView;

  private View zoomOutBtnView;

  private View navigationModeView;

  private View journeyLayoutView;

  private View locateLayoutView;

  private View stopNavigationView;

  @UiThread
  public TDNavigationActivity_ViewBinding(final TDNavigationActivity target, View source) {
    this.target = target;

    View view;
    target.tdMapView = Utils.findRequiredViewAsType(source, R.id.td_map_view, "field 'tdMapView'", MapView.class);
    target.navigationHintIv = Utils.findRequiredViewAsType(source, R.id.navigation_hint_iv, "field 'navigationHintIv'", ImageView.class);
    target.navigationHintTv = Utils.findRequiredViewAsType(source, R.id.navigation_hint_tv, "field 'navigationHintTv'", TextView.class);
    target.navigationHintLayout = Utils.findRequiredViewAsType(source, R.id.navigation_hint_layout, "field 'navigationHintLayout'", AutoFrameLayout.class);
    target.navigationJourneyTv = Utils.findRequiredViewAsType(source, R.id.navigation_journey_tv, "field 'navigationJourneyTv'", TextView.class);
    target.navigationJourneyIv = Utils.findRequiredViewAsType(source, R.id.navigation_journey_iv, "field 'navigationJourneyIv'", ImageView.class);
    target.locateBtn = Utils.findRequiredViewAsType(source, R.id.locate_btn, "field 'locateBtn'", ImageView.class);
    // A view bound both to a field and to a click method is found once, cast to the field's type,
    // remembered here and then given its listener.
    view = Utils.findRequiredView(source, R.id.zoom_in_btn, "field 'zoomInBtn' and method 'onClick'");
    target.zoomInBtn = Utils.castView(view, R.id.zoom_in_btn, "field 'zoomInBtn'", ImageView.class);
    zoomInBtnView = view;
    view.setOnClickListener(new NavigationZoomInClick(this,target));
    view = Utils.findRequiredView(source, R.id.zoom_out_btn, "field 'zoomOutBtn' and method 'onClick'");
    target.zoomOutBtn = Utils.castView(view, R.id.zoom_out_btn, "field 'zoomOutBtn'", ImageView.class);
    zoomOutBtnView = view;
    view.setOnClickListener(new NavigationZoomOutClick(this,target));
    view = Utils.findRequiredView(source, R.id.iv_navigation_mode, "field 'ivNavigationMode' and method 'changeNavigationMode'");
    target.ivNavigationMode = Utils.castView(view, R.id.iv_navigation_mode, "field 'ivNavigationMode'", ImageView.class);
    navigationModeView = view;
    view.setOnClickListener(new NavigationModeClick(this,target));
    // Layouts bound only to a click method are not stored on the activity; they are kept here just
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.navigation_journey_layout, "method 'onClick'");
    journeyLayoutView = view;
    view.setOnClickListener(new NavigationJourneyClick(this,target));
    view = Utils.findRequiredView(source, R.id.locate_layout, "method 'onClick'");
    locateLayoutView = view;
    view.setOnClickListener(new NavigationLocateClick(this,target));
    view = Utils.findRequiredView(source, R.id.stop_navigation_btn, "method 'onClick'");
    stopNavigationView = view;
    view.setOnClickListener(new NavigationStopClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TDNavigationActivity target = this.target;
    // The check runs before anything is cleared, so a repeated unbind fails at once instead of
    // dereferencing nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of the torn-down layout.
    target.tdMapView = null;
    target.navigationHintIv = null;
    target.navigationHintTv = null;
    target.navigationHintLayout = null;
    target.navigationJourneyTv = null;
    target.navigationJourneyIv = null;
    target.locateBtn = null;
    target.zoomInBtn = null;
    target.zoomOutBtn = null;
    target.ivNavigationMode = null;

    // Each listener is removed before its view reference is dropped. Each listener holds this
    // binding and the activity, so removing it means the views no longer point back at them.
    zoomInBtnView.setOnClickListener(null);
    zoomInBtnView = null;
    zoomOutBtnView.setOnClickListener(null);
    zoomOutBtnView = null;
    navigationModeView.setOnClickListener(null);
    navigationModeView = null;
    journeyLayoutView.setOnClickListener(null);
    journeyLayoutView = null;
    locateLayoutView.setOnClickListener(null);
    locateLayoutView = null;
    stopNavigationView.setOnClickListener(null);
    stopNavigationView = null;
  }
}
