/*
 * Binds CollectionActivity's list field: the constructor finds the LoadMoreListView with id
 * content in source and assigns it, and unbind nulls it again, throwing if the binding was already
 * cleared.
 */
package com.selvevex.selvevex.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.LoadMoreListView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view is missing or of
    // another type.
    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.content, "field 'loadMoreListView'", LoadMoreListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreListView = null;
  }
}
