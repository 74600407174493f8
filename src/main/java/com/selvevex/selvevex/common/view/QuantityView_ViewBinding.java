/*
 * Binds a QuantityView to its layout. The constructor finds edittext and the remove and add
 * buttons in source, stores the buttons and gives each one a click listener. unbind clears the
 * field and the listeners and drops the target; a second unbind throws IllegalStateException.
 */
package com.selvevex.selvevex.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class QuantityView_ViewBinding implements Unbinder {
  private QuantityView target;

  private View removeButton;

  private View addButton;

  @UiThread
  public QuantityView_ViewBinding(QuantityView target, View source) {
    this.target = target;

    // The required-view lookups throw when an id is missing from source, so the layout must
    // contain all three views.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.remove, "method 'onViewClicked'");
    removeButton = view;
    view.setOnClickListener(new DecrementClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addButton = view;
    view.setOnClickListener(new IncrementClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    QuantityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittext = null;

    removeButton.setOnClickListener(null);
    removeButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
