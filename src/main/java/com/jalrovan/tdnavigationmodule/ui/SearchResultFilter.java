/*
 * Case-insensitive substring filter over the activity's POI list. performFiltering builds the
 * matches and records where the query occurs in each name. publishResults copies the matches into
 * searchResults and refreshes the adapter.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.text.TextUtils;
import android.widget.Filter;

import com.jalrovan.tdnavigationmodule.bean.NamedRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

class SearchResultFilter extends Filter {
  final TDSearchActivity.PoiResultAdapter adapter;
  
  SearchResultFilter(TDSearchActivity.PoiResultAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected Filter.FilterResults performFiltering(CharSequence constraint) {
    Filter.FilterResults results = new Filter.FilterResults();
    // An empty query returns results with null values, so publishResults keeps the current list
    // unchanged.
    if(TextUtils.isEmpty(constraint)) {
      return results;
    }

    ArrayList<NamedRecord> matches = new ArrayList<>();
    // Positions are cleared before the loop so matchPositions stays index-aligned with the matches
    // list.
    this.adapter.matchPositions.clear();
    String query = constraint.toString().toLowerCase(Locale.getDefault());
    Iterator<NamedRecord> iterator = this.adapter.activity.poiItems.iterator();
    while(true) {
      if(!iterator.hasNext()) {
        break;
      }

      NamedRecord record = iterator.next();
      // Both sides are lowercased with the default locale, so "Cafe" matches the query "caf".
      String name = record.getName().toLowerCase(Locale.getDefault());
      if(!name.contains(query)) {
        continue;
      }

      matches.add(record);
      // Stores where the first match starts. For the name "coffee shop" and the query "shop", this
      // stores 7.
      this.adapter.matchPositions.add(Integer.valueOf(name.indexOf(query)));
      // Every match gets the same value, the query length, which is 4 for "shop". If nothing
      // matches, the value from the previous query remains.
      this.adapter.poiCount = query.length();
    }

    results.values = matches;
    results.count = matches.size();
    return results;
  }

  @Override
  protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
    if(results.values == null) {
      return;
    }

    // The old results are cleared only when the filter produced a list, then refilled with the
    // NamedRecord entries.
    this.adapter.activity.searchResults.clear();
    Iterator iterator = ((List)results.values).iterator();
    while(true) {
      if(!iterator.hasNext()) {
        break;
      }

      Object item = iterator.next();
      if(!(item instanceof NamedRecord)) {
        continue;
      }

      this.adapter.activity.searchResults.add(((NamedRecord)item));
    }

    this.adapter.notifyDataSetChanged();
  }
}
