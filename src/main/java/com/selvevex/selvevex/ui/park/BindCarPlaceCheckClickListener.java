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
    owner.this$0.switchIcon.setImageResource(R.mipmap.button_on);
    owner.this$0.contentLayout.setVisibility(View.VISIBLE);
    textView.setTextColor(owner.this$0.getResources().getColor(R.color.blue));
  }
}
