/*
 * Binds WebViewFragment's views from the inflated layout and wires the retry button to
 * onViewClicked through WebViewFragmentClickListener, and unbind undoes every assignment. Each
 * lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.selvevex.selvevex.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.coolindicator.sdk.CoolIndicator;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View errorButton;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", LinearLayout.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomView'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'progressBar'", CoolIndicator.class);
    view = Utils.findRequiredView(source, R.id.buttonError, "method 'onViewClicked'");
    errorButton = view;
    view.setOnClickListener(new WebViewFragmentClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this guard and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.error = null;
    target.cancle = null;
    target.sure = null;
    target.bottomView = null;
    target.mWebView = null;
    target.progressBar = null;

    errorButton.setOnClickListener(null);
    errorButton = null;
  }


}
