/*
 * Binds TDMapViewActivity's layout views to its fields, wires their clicks, and undoes all of this
 * on unbind. The constructor finds each view by id in source, casts it to the field's type and
 * stores it in the target. Twelve clickable views get a DebouncingOnClickListener that forwards to
 * onClick, bindCar or unlock. Those twelve views are also kept in this object so that unbind can
 * clear their listeners after nulling the activity fields. The constructor is marked for the UI
 * thread, and unbind may run only once.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdnavigationmodule.weiget.FloorChooseView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class TDMapViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TDMapViewActivity target;

  /**
   * The clickable views are kept here as well as in the activity because unbind needs them to
   * remove listeners; the last four have no matching activity field.
   */
  private View zoomInBtnView;

  private View zoomOutBtnView;

  private View searchBarBtnView;

  private View locateBtnView;

  private View startPoiTvView;

  private View endPoiTvView;

  private View bindCarView;

  private View unlockView;

  private View goHereBtnView;

  private View changePoiBtnView;

  private View navigationBtnView;

  private View cancelBtnView;

  @UiThread
  public TDMapViewActivity_ViewBinding(TDMapViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.zoom_layout, "field 'zoomLayout'", AutoLinearLayout.class);
    target.locateLayout = Utils.findRequiredViewAsType(source, R.id.locate_layout, "field 'locateLayout'", AutoFrameLayout.class);
    target.tdMapView = Utils.findRequiredViewAsType(source, R.id.td_map_view, "field 'tdMapView'", MapView.class);
    target.floorChooseView = Utils.findRequiredViewAsType(source, R.id.floor_choose_view, "field 'floorChooseView'", FloorChooseView.class);
    // The lookup and the cast are split so that the same view can be stored in the field and also
    // given a listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.zoom_in_btn, "field 'zoomInBtn' and method 'onClick'");
    target.zoomInBtn = Utils.castView(view, R.id.zoom_in_btn, "field 'zoomInBtn'", ImageView.class);
    zoomInBtnView = view;
    // The debouncing listener ignores a click that arrives right after another handled click, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.locate_btn, "field 'locateBtn' and method 'onClick'");
    target.locateBtn = Utils.castView(view, R.id.locate_btn, "field 'locateBtn'", ImageView.class);
    locateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zoom_out_btn, "field 'zoomOutBtn' and method 'onClick'");
    target.zoomOutBtn = Utils.castView(view, R.id.zoom_out_btn, "field 'zoomOutBtn'", ImageView.class);
    zoomOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar_btn, "field 'searchBarBtn' and method 'onClick'");
    target.searchBarBtn = Utils.castView(view, R.id.search_bar_btn, "field 'searchBarBtn'", AutoLinearLayout.class);
    searchBarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.poiName = Utils.findRequiredViewAsType(source, R.id.poi_name, "field 'poiName'", TextView.class);
    target.poiFloorName = Utils.findRequiredViewAsType(source, R.id.poi_floor_name, "field 'poiFloorName'", TextView.class);
    target.poiChooseLayout = Utils.findRequiredViewAsType(source, R.id.poi_choose_layout, "field 'poiChooseLayout'", AutoFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.start_poi_tv, "field 'startPoiTv' and method 'onClick'");
    target.startPoiTv = Utils.castView(view, R.id.start_poi_tv, "field 'startPoiTv'", TextView.class);
    startPoiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_poi_tv, "field 'endPoiTv' and method 'onClick'");
    target.endPoiTv = Utils.castView(view, R.id.end_poi_tv, "field 'endPoiTv'", TextView.class);
    endPoiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.roadPlanLayout = Utils.findRequiredViewAsType(source, R.id.road_plan_layout, "field 'roadPlanLayout'", AutoFrameLayout.class);
    // This view is routed to bindCar instead of onClick, and the unlock view below is routed to
    // unlock.
    view = Utils.findRequiredView(source, R.id.bindCar, "field 'ivBindCar' and method 'bindCar'");
    target.ivBindCar = Utils.castView(view, R.id.bindCar, "field 'ivBindCar'", ImageView.class);
    bindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindCar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlock, "field 'ivUnlock' and method 'unlock'");
    target.ivUnlock = Utils.castView(view, R.id.unlock, "field 'ivUnlock'", ImageView.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unlock(v);
      }
    });
    // These four buttons get click handling only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.go_here_btn, "method 'onClick'");
    goHereBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.road_plan_change_poi_btn, "method 'onClick'");
    changePoiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.road_plan_navigation_btn, "method 'onClick'");
    navigationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.road_plan_cancel_btn, "method 'onClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TDMapViewActivity target = this.target;
    // The first call nulls this.target, so a second call throws; the local copy lets the fields be
    // cleared after that reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of this layout.
    target.zoomLayout = null;
    target.locateLayout = null;
    target.tdMapView = null;
    target.floorChooseView = null;
    target.zoomInBtn = null;
    target.locateBtn = null;
    target.zoomOutBtn = null;
    target.searchBarBtn = null;
    target.poiName = null;
    target.poiFloorName = null;
    target.poiChooseLayout = null;
    target.startPoiTv = null;
    target.endPoiTv = null;
    target.roadPlanLayout = null;
    target.ivBindCar = null;
    target.ivUnlock = null;

    // Removing each listener breaks the link from view to activity, because the anonymous
    // listeners capture the constructor's target parameter, which stays set after this.target is
    // nulled.
    zoomInBtnView.setOnClickListener(null);
    zoomInBtnView = null;
    locateBtnView.setOnClickListener(null);
    locateBtnView = null;
    zoomOutBtnView.setOnClickListener(null);
    zoomOutBtnView = null;
    searchBarBtnView.setOnClickListener(null);
    searchBarBtnView = null;
    startPoiTvView.setOnClickListener(null);
    startPoiTvView = null;
    endPoiTvView.setOnClickListener(null);
    endPoiTvView = null;
    bindCarView.setOnClickListener(null);
    bindCarView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    goHereBtnView.setOnClickListener(null);
    goHereBtnView = null;
    changePoiBtnView.setOnClickListener(null);
    changePoiBtnView = null;
    navigationBtnView.setOnClickListener(null);
    navigationBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
