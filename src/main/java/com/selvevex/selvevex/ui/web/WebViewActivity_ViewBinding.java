/*
 * ButterKnife binding for WebViewActivity. The constructor fills the activity's four bound view
 * fields from the given root and attaches the retry button's click listener; unbind nulls those
 * fields and detaches the listener.
 */
package com.selvevex.selvevex.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View buttonErrorView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, naming the field in the message.
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomView'");
    view = Utils.findRequiredView(source, R.id.buttonError, "method 'onViewClicked'");
    buttonErrorView = view;
    view.setOnClickListener(new WebViewActivityClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.error = null;
    target.cancle = null;
    target.sure = null;
    target.bottomView = null;

    buttonErrorView.setOnClickListener(null);
    buttonErrorView = null;
  }
}
