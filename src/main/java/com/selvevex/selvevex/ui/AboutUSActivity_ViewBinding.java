/*
 * Wires AboutUSActivity to its layout: the constructor looks up the version label and the link
 * view in source, stores the label in the activity and attaches a click listener to the link, and
 * unbind later detaches that listener and clears both references.
 */
package com.selvevex.selvevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class AboutUSActivity_ViewBinding implements Unbinder {
  private AboutUSActivity target;

  private View openUrlView;

  @UiThread
  public AboutUSActivity_ViewBinding(final AboutUSActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.version, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_url, "method 'onViewClicked'");
    openUrlView = view;
    view.setOnClickListener(new AboutUsClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    AboutUSActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    openUrlView.setOnClickListener(null);
    openUrlView = null;
  }
}
