/*
 * Finds R.id.content in the given view, stores it in MyCarSpaceActivity.loadMoreListView and
 * clears that field on unbind. The target reference is dropped first, so a second unbind throws
 * IllegalStateException.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.LoadMoreListView;

public class MyCarSpaceActivity_ViewBinding implements Unbinder {
  private MyCarSpaceActivity target;

  @UiThread
  public MyCarSpaceActivity_ViewBinding(MyCarSpaceActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks R.id.content or that view is not a LoadMoreListView.
    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.content, "field 'loadMoreListView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreListView = null;
  }
}
