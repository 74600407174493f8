/*
 * Click listener that opens ParkListActivity from FunctionsActivity with PARAM_KEY set to "nav".
 * It opens the same screen as the book and mark listeners, which differ only in that extra.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.park.ParkListActivity;

class NavParkClickListener implements View.OnClickListener {

    final FunctionsActivity activity;

    NavParkClickListener(FunctionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ParkListActivity.class);
        intent.putExtra("PARAM_KEY", "nav");
        activity.startActivity(intent);
    }
}
