/*
 * Toggles one weekday row. It flips the adapter's checked flag for the row, redraws only that row,
 * and adds the label to the adapter's selected list or removes it.
 */
package com.selvevex.selvevex.ui.carSpace.adapter;

import android.view.View;

class WeekClickListener implements View.OnClickListener {
  final WeeksAdapter adapter;
  final int position;
  final String label;

  WeekClickListener(WeeksAdapter adapter, int position, String label) {
    this.adapter = adapter;
    this.position = position;
    this.label = label;
  }

  @Override
  public void onClick(View view) {
    // The map must hold an entry for this position, since a missing one unboxes null and throws.
    if (!adapter.selections.get(position)) {
      adapter.selections.put(position, true);
      adapter.notifyItemChanged(position);
      adapter.selected.add(label);
    } else {
      adapter.selections.put(position, false);
      adapter.notifyItemChanged(position);
      adapter.selected.remove(label);
    }
  }
}
