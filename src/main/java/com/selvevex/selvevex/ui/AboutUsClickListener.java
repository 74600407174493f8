/*
 * Debounced click listener that casts the clicked view to TextView with ButterKnife's
 * Utils.castParam, which throws if it is not one, and passes it to AboutUSActivity.onViewClicked.
 */
package com.selvevex.selvevex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

class AboutUsClickListener extends DebouncingOnClickListener {
  final AboutUSActivity_ViewBinding binding;

  final AboutUSActivity activity;

  AboutUsClickListener(AboutUSActivity_ViewBinding binding, AboutUSActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onViewClicked(
        Utils.castParam(view, "doClick", 0, "onViewClicked", 0, TextView.class));
  }
}
