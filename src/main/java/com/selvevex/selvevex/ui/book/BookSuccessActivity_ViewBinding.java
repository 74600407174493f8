/*
 * Binds BookSuccessActivity's views. The constructor fills target.tips from the tv_pay TextView
 * and puts a BookSuccessCloseListener on img_bnt_id, keeping that view in closeView so unbind can
 * detach the listener later. Utils.findRequiredView throws when an id is absent from source, so
 * the layout must contain both views.
 */
package com.selvevex.selvevex.ui.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class BookSuccessActivity_ViewBinding implements Unbinder {
  private BookSuccessActivity target;

  private View closeView;

  @UiThread
  public BookSuccessActivity_ViewBinding(final BookSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tips = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bnt_id, "method 'close'");
    closeView = view;
    view.setOnClickListener(new BookSuccessCloseListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSuccessActivity target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
