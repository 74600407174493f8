/*
 * Starts OutNavigationActivity when the bound view is clicked; the login screen is not finished,
 * so pressing back returns to it.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.OutNavigationActivity;

class LoginToOutNavigationListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginToOutNavigationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, OutNavigationActivity.class));
    }
}
