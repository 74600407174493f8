/*
 * Starts a parking search on the pager's activity with an empty query string whenever the button
 * is clicked.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class QueryButtonClickListener implements View.OnClickListener {
    final HomePager1 pager;

    QueryButtonClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.activity.searchParking("");
    }
}
