/*
 * ButterKnife binding for ZTNavigationActivity. The constructor requires the unlock and share
 * views in source and stores the unlock view as ivUnlock. It routes each click through a debounced
 * listener to unlock() or share(). unbind nulls ivUnlock and detaches both listeners, and it
 * throws IllegalStateException if called again.
 */
package com.selvevex.selvevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;

public class ZTNavigationActivity_ViewBinding implements Unbinder {
  private ZTNavigationActivity target;

  private View viewUnlock;

  private View viewShare;

  @UiThread
  public ZTNavigationActivity_ViewBinding(final ZTNavigationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.unlock, "field 'ivUnlock' and method 'unlock'");
    target.ivUnlock = Utils.castView(view, R.id.unlock, "field 'ivUnlock'", ImageView.class);
    viewUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unlock(v);
      }
    });
    // The share view is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUnlock = null;

    // Both listeners are removed because each captures target and would otherwise keep the
    // activity reachable from its views.
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
