/*
 * Adapts the two-string callback to ForgetPWDActivity.resetPassword, passing both values through
 * unchanged and in the same order.
 */
package com.selvevex.selvevex.ui.account;

import com.selvevex.selvevex.common.listener.StringPairCallback;

class ForgetPWDResultListener implements StringPairCallback {
    final ForgetPWDActivity activity;

    ForgetPWDResultListener(ForgetPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String x, String y) {
        this.activity.resetPassword(x, y);
    }
}
