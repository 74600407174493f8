/*
 * Close button on the result page: finishes RechargeSuccessActivity and returns to the activity
 * below it on the back stack.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class RechargeSuccessCloseListener implements View.OnClickListener {
    final RechargeSuccessActivity activity;

    RechargeSuccessCloseListener(RechargeSuccessActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
