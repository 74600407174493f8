/*
 * Click listener that toggles the collection of the park at the position held in the view's tag;
 * the reply (214) reloads the list in CollectionHandler.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.Park;

class ParkCollectClickListener implements View.OnClickListener {

    final CollectionActivity activity;

    ParkCollectClickListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Park park = activity.adapter.getPark((Integer) view.getTag());
        activity.showLoading();
        activity.parkService.collectPark(park.getId(), park.getParkCollection() + 1, activity.handler);
    }
}
