/*
 * Item-click listener for the selection popup. The tapped position indexes options, whose entry
 * must be a CharSequence; it becomes selectedText's text, and then selectPopup is dismissed.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;
import android.widget.AdapterView;

class BindCarPlaceSelectItemListener implements AdapterView.OnItemClickListener {
  final BindCarPlaceActivity activity;

  BindCarPlaceSelectItemListener(BindCarPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    activity.selectedText.setText((CharSequence) activity.options.get(i));
    activity.selectPopup.dismiss();
  }
}
