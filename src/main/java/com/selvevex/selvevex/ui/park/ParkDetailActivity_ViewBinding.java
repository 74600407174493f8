/*
 * Wires ParkDetailActivity's views and click handlers from an inflated layout, and undoes that
 * wiring later. The constructor looks up each required view in source and stores it in a field of
 * the target. For nine clickable views it also keeps a private reference and attaches a listener
 * that is built with both this binding and the target. unbind must run at most once after
 * construction: it nulls the target's view fields and detaches those nine listeners, so the views
 * no longer lead back to the activity.
 */
package com.selvevex.selvevex.ui.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selvevex.selvevex.R;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a second unbind call is
   * detected.
   */
  private ParkDetailActivity target;

  /**
   * This and the following private View fields keep each clicked view only so that unbind can
   * remove its listener.
   */
  private View favView;

  private View commitView;

  private View navView;

  private View markNavView;

  private View carLayoutView;

  private View bookView;

  private View carNavView;

  private View markView;

  private View recView;

  @UiThread
  public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails instead of returning null when the id is missing from source, and
    // the quoted text names the field in that failure message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.button_layout = Utils.findRequiredView(source, R.id.button_layout, "field 'button_layout'");
    target.button1_layout = Utils.findRequiredView(source, R.id.button1_layout, "field 'button1_layout'");
    target.button2_layout = Utils.findRequiredView(source, R.id.button2_layout, "field 'button2_layout'");
    target.tv_park = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tv_park'", TextView.class);
    target.tv_PandL = Utils.findRequiredViewAsType(source, R.id.tv_PandL, "field 'tv_PandL'", TextView.class);
    target.tv_remaining_space = Utils.findRequiredViewAsType(source, R.id.tv_remaining_space, "field 'tv_remaining_space'", TextView.class);
    target.tv_businesstime = Utils.findRequiredViewAsType(source, R.id.tv_businesstime, "field 'tv_businesstime'", TextView.class);
    target.tv_freetime = Utils.findRequiredViewAsType(source, R.id.tv_freetime, "field 'tv_freetime'", TextView.class);
    target.tv_fengding = Utils.findRequiredViewAsType(source, R.id.tv_fengding, "field 'tv_fengding'", TextView.class);
    target.tv_cheweishu = Utils.findRequiredViewAsType(source, R.id.tv_cheweishu, "field 'tv_cheweishu'", TextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", TextView.class);
    target.pay_detail = Utils.findRequiredViewAsType(source, R.id.pay_detail, "field 'pay_detail'", TextView.class);
    // For fav and commit, a single lookup serves two purposes: the view is cast to TextView and
    // stored in a target field, and it is also given a click listener.
    view = Utils.findRequiredView(source, R.id.fav, "field 'tv_fav' and method 'fav'");
    target.tv_fav = Utils.castView(view, R.id.fav, "", TextView.class);
    favView = view;
    view.setOnClickListener(new ParkDetailFavClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.commit, "field 'commitTV' and method 'commitList'");
    target.commitTV = Utils.castView(view, R.id.commit, "field 'commitTV'", TextView.class);
    commitView = view;
    view.setOnClickListener(new ParkDetailCommitClickListener(this, target));
    // These three layouts each get their own listener class, even though all three lookup
    // descriptions name mapNav.
    view = Utils.findRequiredView(source, R.id.tv_nav_layout, "method 'mapNav'");
    navView = view;
    view.setOnClickListener(new ParkDetailMapNavClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mark_nav_layout, "method 'mapNav'");
    markNavView = view;
    view.setOnClickListener(new ParkDetailNavButtonListener(this, target));
    view = Utils.findRequiredView(source, R.id.car_layout, "method 'mapNav'");
    carLayoutView = view;
    view.setOnClickListener(new ParkDetailNavTextListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_book_layout, "method 'book'");
    bookView = view;
    view.setOnClickListener(new ParkDetailBookClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.car_nav, "method 'carNav'");
    carNavView = view;
    view.setOnClickListener(new CarNavClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_mark_layout, "method 'bindPark'");
    markView = view;
    view.setOnClickListener(new BindParkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_rec_layout, "method 'recomend'");
    recView = view;
    view.setOnClickListener(new ParkDetailRecommendClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkDetailActivity target = this.target;
    // A repeat call reaches this line with target already null and throws, because the field is
    // cleared here before any other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.button_layout = null;
    target.button1_layout = null;
    target.button2_layout = null;
    target.tv_park = null;
    target.tv_PandL = null;
    target.tv_remaining_space = null;
    target.tv_businesstime = null;
    target.tv_freetime = null;
    target.tv_fengding = null;
    target.tv_cheweishu = null;
    target.pay_type = null;
    target.pay_detail = null;
    target.tv_fav = null;
    target.commitTV = null;

    // Detaching each listener drops the view's reference to a listener that was constructed with
    // this binding and the activity.
    favView.setOnClickListener(null);
    favView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    navView.setOnClickListener(null);
    navView = null;
    markNavView.setOnClickListener(null);
    markNavView = null;
    carLayoutView.setOnClickListener(null);
    carLayoutView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    carNavView.setOnClickListener(null);
    carNavView = null;
    markView.setOnClickListener(null);
    markView = null;
    recView.setOnClickListener(null);
    recView = null;
  }
}
