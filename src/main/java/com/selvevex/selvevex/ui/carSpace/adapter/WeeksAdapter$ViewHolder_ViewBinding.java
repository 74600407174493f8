/*
 * Fills a WeeksAdapter.ViewHolder's CheckedTextView field from an item view, and clears it on
 * unbind. The binding holds the holder until unbind, so it can be unbound only once.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class WeeksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeeksAdapter.ViewHolder target;

  @UiThread
  public WeeksAdapter$ViewHolder_ViewBinding(WeeksAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeksAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
