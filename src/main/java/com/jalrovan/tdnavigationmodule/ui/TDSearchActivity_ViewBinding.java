/*
 * View binding for the search activity. The constructor resolves the edit field, buttons, grid,
 * list and route menu into the activity's fields and attaches a click listener to each of the five
 * clickable views. unbind clears those fields and listeners and may run only once. A missing
 * required id makes the lookup throw with the field or method named in its message.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class TDSearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private TDSearchActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; this includes the
   * back, mine and map-choose buttons, which have no field on the activity.
   */
  private View searchClearBtnView;

  private View searchBtnView;

  private View searchBackBtnView;

  private View poiMineBtnView;

  private View poiMapChooseBtnView;

  @UiThread
  public TDSearchActivity_ViewBinding(final TDSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // The clear and search buttons are both fields and click targets, so each is found once, cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.search_clear_btn, "field 'searchClearBtn' and method 'onClick'");
    target.searchClearBtn = Utils.castView(view, R.id.search_clear_btn, "field 'searchClearBtn'", ImageView.class);
    searchClearBtnView = view;
    view.setOnClickListener(new SearchClearClick(this,target));
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    view.setOnClickListener(new SearchButtonClick(this,target));
    target.utilityServicesGv = Utils.findRequiredViewAsType(source, R.id.utility_services_gv, "field 'utilityServicesGv'", GridView.class);
    target.searchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'searchResultLv'", ListView.class);
    target.roadPlanMenu = Utils.findRequiredViewAsType(source, R.id.road_plan_menu, "field 'roadPlanMenu'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_back_btn, "method 'onClick'");
    searchBackBtnView = view;
    view.setOnClickListener(new SearchBackClick(this,target));
    view = Utils.findRequiredView(source, R.id.poi_mine_btn, "method 'onClick'");
    poiMineBtnView = view;
    view.setOnClickListener(new SearchPoiMineClick(this,target));
    view = Utils.findRequiredView(source, R.id.poi_map_choose_btn, "method 'onClick'");
    poiMapChooseBtnView = view;
    view.setOnClickListener(new SearchPoiMapChooseClick(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TDSearchActivity target = this.target;
    // target is cleared first, so a repeated unbind fails at once instead of running on nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchClearBtn = null;
    target.searchBtn = null;
    target.utilityServicesGv = null;
    target.searchResultLv = null;
    target.roadPlanMenu = null;

    // Each listener is removed before the view reference is dropped; the listeners hold this
    // binding and the activity, so removing them cuts the views' links back to both.
    searchClearBtnView.setOnClickListener(null);
    searchClearBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    searchBackBtnView.setOnClickListener(null);
    searchBackBtnView = null;
    poiMineBtnView.setOnClickListener(null);
    poiMineBtnView = null;
    poiMapChooseBtnView.setOnClickListener(null);
    poiMapChooseBtnView = null;
  }
}
