/*
 * Returns a picked search result to the screen that opened the search, as a sticky EventBus event,
 * then closes the search activity.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalrovan.tdnavigationmodule.bean.data.PointRecord;

import org.greenrobot.eventbus.EventBus;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
  final TDSearchActivity activity;

  SearchResultClickListener(TDSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Search type 1 posts the NamedRecord itself. Other types wrap its info in a PointRecord with
    // the search type and the value 129.
    if(this.activity.searchType == 1) {
      // The event is sticky, so a subscriber that registers after this activity closes still
      // receives it.
      EventBus.getDefault().postSticky(this.activity.searchResults.get(position));
      this.activity.finish();
      return;
    }

    EventBus.getDefault().postSticky(new PointRecord(this.activity.searchType, this.activity.searchResults.get(position).getInfo(), 129));
    this.activity.finish();
  }
}
