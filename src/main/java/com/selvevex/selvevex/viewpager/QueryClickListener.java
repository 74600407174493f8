/*
 * Click handler that asks the activity to search parking, passing an empty string as the search
 * text.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class QueryClickListener implements View.OnClickListener {
    final HomePager1 pager;

    QueryClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.activity.searchParking("");
    }
}
