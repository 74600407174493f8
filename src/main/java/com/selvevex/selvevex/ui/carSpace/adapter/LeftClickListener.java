/*
 * Reports a tap on a row's left button to the adapter's listener with that row's car space and
 * R.id.left, so one callback can tell the two buttons apart.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.view.View;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.CarSpaceInfo;

class LeftClickListener implements View.OnClickListener {
  final MyCarSpaceAdapter adapter;
  final CarSpaceInfo info;

  LeftClickListener(MyCarSpaceAdapter adapter, CarSpaceInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onClick(View view) {
    adapter.listener.accept(info, R.id.left);
  }
}
