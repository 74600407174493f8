/*
 * Refreshes the search activity's result list once an asynchronous filter pass completes.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.widget.Filter;

class SearchFilterListener implements Filter.FilterListener {
  final TDSearchActivity activity;

  SearchFilterListener(TDSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFilterComplete(int count) {
    this.activity.poiResultAdapter.notifyDataSetChanged();
  }
}
