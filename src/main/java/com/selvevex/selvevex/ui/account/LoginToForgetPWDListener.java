/*
 * Opens ForgetPWDActivity from the login screen on click, leaving LoginActivity on the back stack
 * since it is not finished.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

class LoginToForgetPWDListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginToForgetPWDListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, ForgetPWDActivity.class));
    }
}
