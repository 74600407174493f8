/*
 * Click listener that starts MyCarSpaceActivity with no extras. The FunctionsActivity it was built
 * with serves as both the Intent context and the caller of startActivity.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.carSpace.MyCarSpaceActivity;

class MyCarSpaceClickListener implements View.OnClickListener {

    final FunctionsActivity activity;

    MyCarSpaceClickListener(FunctionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MyCarSpaceActivity.class);
        activity.startActivity(intent);
    }
}
