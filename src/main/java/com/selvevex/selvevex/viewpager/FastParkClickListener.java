/*
 * Starts FastParkActivity from the pager's activity on click, with the extra PARAM_KEY set to nav.
 * HomeMessageHandler starts ParkListActivity with the same key set to book.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.park.FastParkActivity;

class FastParkClickListener implements View.OnClickListener {
    final HomePager1 pager;

    FastParkClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pager.activity, FastParkActivity.class);
        intent.putExtra("PARAM_KEY", "nav");
        pager.activity.startActivity(intent);
    }
}
