/*
 * Looks up each park-row view by id in a row view and stores it in the matching holder field, then
 * nulls those fields on unbind.
 */
package com.selvevex.selvevex.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class CollectionParkAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private CollectionParkAdapter1.ViewHolder target;

  @UiThread
  public CollectionParkAdapter1$ViewHolder_ViewBinding(CollectionParkAdapter1.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type; the first eight are cast to TextView.
    target.park_name = Utils.findRequiredViewAsType(source, R.id.park_name, "field 'park_name'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.nav = Utils.findRequiredViewAsType(source, R.id.nav, "field 'nav'", TextView.class);
    target.book = Utils.findRequiredViewAsType(source, R.id.book, "field 'book'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    // The divider is bound as a plain View with no cast, so any view type with this id is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionParkAdapter1.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared the target reference before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.park_name = null;
    target.distance = null;
    target.location = null;
    target.phone = null;
    target.nav = null;
    target.book = null;
    target.fee = null;
    target.grade = null;
    target.line = null;
  }
}
