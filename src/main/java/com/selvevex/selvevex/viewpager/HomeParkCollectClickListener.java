/*
 * Sends a collect request for the park whose row was clicked and shows a loading indicator until
 * the pager's refresh handler receives the result.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.Park;

class HomeParkCollectClickListener implements View.OnClickListener {
    final HomePager1 pager;

    HomeParkCollectClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold the row's adapter position as an Integer, or the cast throws.
        final int position = (int) v.getTag();
        Park park = pager.parkAdapter.getPark(position);
        pager.activity.showLoading();
        // Sends the park's current collection count plus one, for example 4 becomes 5.
        pager.dataService.collectPark(park.getId(),
                park.getParkCollection() + 1,
                pager.refreshHandler);
    }
}
