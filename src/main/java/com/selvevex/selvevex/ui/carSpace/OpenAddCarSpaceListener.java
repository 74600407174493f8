/*
 * Click handler on MyCarSpaceActivity's action bar that starts AddCarSpaceActivity with a plain
 * intent carrying no extras.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.content.Intent;
import android.view.View;

 class OpenAddCarSpaceListener implements View.OnClickListener {
    final MyCarSpaceActivity activity;

    OpenAddCarSpaceListener(MyCarSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AddCarSpaceActivity.class));
    }
}
