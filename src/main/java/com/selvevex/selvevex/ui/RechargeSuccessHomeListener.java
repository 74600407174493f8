/*
 * Home button on the result page: starts MainActivity with a plain intent carrying no flags, then
 * finishes RechargeSuccessActivity so Back from the main screen does not bring the result page
 * back.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.MainActivity;

class RechargeSuccessHomeListener implements View.OnClickListener {
    final RechargeSuccessActivity activity;

    RechargeSuccessHomeListener(RechargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
