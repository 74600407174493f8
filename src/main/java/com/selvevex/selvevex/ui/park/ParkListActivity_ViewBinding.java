/*
 * Assigns ParkListActivity's list view, clear button, progress bar and search field from the
 * inflated layout, and clears them again on unbind; it attaches no listeners.
 */
package com.selvevex.selvevex.ui.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.view.LoadMoreListView;

public class ParkListActivity_ViewBinding implements Unbinder {
  private ParkListActivity target;

  @UiThread
  public ParkListActivity_ViewBinding(ParkListActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails here rather than
    // leaving a null field behind.
    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.content, "field 'loadMoreListView'", LoadMoreListView.class);
    target.ivCloseSearcher = Utils.findRequiredView(source, R.id.search_close_btn, "field 'ivCloseSearcher'");
    target.pbAutoCompleteLoading = Utils.findRequiredViewAsType(source, R.id.search_autocomplete_loading, "field 'pbAutoCompleteLoading'", ProgressBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkListActivity target = this.target;
    // unbind works only once: target is nulled before the fields are cleared, so a repeat call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreListView = null;
    target.ivCloseSearcher = null;
    target.pbAutoCompleteLoading = null;
    target.editText = null;
  }
}
