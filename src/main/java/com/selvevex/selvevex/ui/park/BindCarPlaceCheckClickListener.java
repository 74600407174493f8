/*
 * Click listener tied to a PlaceAdapter and one TextView. A click reaches the activity through the
 * adapter's activity field, sets switchIcon to the on image, makes contentLayout visible and
 * colors that TextView blue.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;
import android.widget.TextView;

import com.selvevex.selvevex.R;

class BindCarPlaceCheckClickListener implements View.OnClickListener {
  final BindCarPlaceActivity.PlaceAdapter owner;

  final TextView textView;

  BindCarPlaceCheckClickListener(BindCarPlaceActivity.PlaceAdapter owner,
      TextView textView) {
    this.owner = owner;
    this.textView = textView;
  }

  @Override
  public void onClick(View p0) {
    owner.activity.switchIcon.setImageResource(R.mipmap.button_on);
    owner.activity.contentLayout.setVisibility(View.VISIBLE);
    textView.setTextColor(owner.activity.getResources().getColor(R.color.blue));
  }
}
