/*
 * Adapts the two-string callback to RegisterActivity.registerWithCode, forwarding both arguments
 * unchanged and in order.
 */
package com.selvevex.selvevex.ui.account;

import com.selvevex.selvevex.common.listener.StringPairCallback;

class RegisterResultListener implements StringPairCallback {
    final RegisterActivity activity;

    RegisterResultListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String x, String y) {
        this.activity.registerWithCode(x, y);
    }
}
