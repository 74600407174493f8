/*
 * Binds MapBookActivity's views and click listeners. Plain fields are looked up with
 * findRequiredViewAsType. The four clickable views that are also fields are found once, cast with
 * castView and given their own listener, while tvBooking only gets a listener. Each clickable view
 * is kept in a field here so unbind can detach it, and Utils throws when an id is missing or a
 * view has the wrong type.
 */
package com.selvevex.selvevex.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdnavigationmodule.weiget.FloorChooseView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MapBookActivity_ViewBinding implements Unbinder {
  private MapBookActivity target;

  private View zoomInView;

  private View locateView;

  private View zoomOutView;

  private View searchBarView;

  private View bookingView;

  @UiThread
  public MapBookActivity_ViewBinding(final MapBookActivity target, View source) {
    this.target = target;

    View view;
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.zoom_layout, "field 'zoomLayout'", AutoLinearLayout.class);
    target.locateLayout = Utils.findRequiredViewAsType(source, R.id.locate_layout, "field 'locateLayout'", AutoFrameLayout.class);
    target.tdMapView = Utils.findRequiredViewAsType(source, R.id.td_map_view, "field 'tdMapView'", MapView.class);
    target.floorChooseView = Utils.findRequiredViewAsType(source, R.id.floor_choose_view, "field 'floorChooseView'", FloorChooseView.class);
    // One lookup serves both the field and the listener, and the description string names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.zoom_in_btn, "field 'zoomInBtn' and method 'onClick'");
    target.zoomInBtn = Utils.castView(view, R.id.zoom_in_btn, "field 'zoomInBtn'", ImageView.class);
    zoomInView = view;
    view.setOnClickListener(new MapBookZoomInClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.locate_btn, "field 'locateBtn' and method 'onClick'");
    target.locateBtn = Utils.castView(view, R.id.locate_btn, "field 'locateBtn'", ImageView.class);
    locateView = view;
    view.setOnClickListener(new MapBookLocateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.zoom_out_btn, "field 'zoomOutBtn' and method 'onClick'");
    target.zoomOutBtn = Utils.castView(view, R.id.zoom_out_btn, "field 'zoomOutBtn'", ImageView.class);
    zoomOutView = view;
    view.setOnClickListener(new MapBookZoomOutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.search_bar_btn, "field 'searchBarBtn' and method 'onClick'");
    target.searchBarBtn = Utils.castView(view, R.id.search_bar_btn, "field 'searchBarBtn'", AutoLinearLayout.class);
    searchBarView = view;
    view.setOnClickListener(new MapBookSearchBarClickListener(this, target));
    // Bound as a plain View, so any layout type under poi_choose_layout fits.
    target.poiChooseLayout = Utils.findRequiredView(source, R.id.poi_choose_layout, "field 'poiChooseLayout'");
    view = Utils.findRequiredView(source, R.id.tvBooking, "method 'onClick'");
    bookingView = view;
    view.setOnClickListener(new MapBookBookingClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MapBookActivity target = this.target;
    // unbind may run only once. It nulls target first, then clears every injected field and
    // removes all five listeners, since each listener was built with a reference to target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoomLayout = null;
    target.locateLayout = null;
    target.tdMapView = null;
    target.floorChooseView = null;
    target.zoomInBtn = null;
    target.locateBtn = null;
    target.zoomOutBtn = null;
    target.searchBarBtn = null;
    target.poiChooseLayout = null;

    zoomInView.setOnClickListener(null);
    zoomInView = null;
    locateView.setOnClickListener(null);
    locateView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    bookingView.setOnClickListener(null);
    bookingView = null;
  }
}
