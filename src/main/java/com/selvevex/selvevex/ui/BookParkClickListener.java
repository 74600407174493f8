/*
 * Click listener that opens ParkListActivity from FunctionsActivity with the extra PARAM_KEY set
 * to "book". The Mark and Nav listeners differ from it only in that value.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.park.ParkListActivity;

class BookParkClickListener implements View.OnClickListener {

    final FunctionsActivity activity;

    BookParkClickListener(FunctionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ParkListActivity.class);
        intent.putExtra("PARAM_KEY", "book");
        activity.startActivity(intent);
    }
}
