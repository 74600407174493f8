/*
 * Starts RapidEnrollmentActivity on click without finishing LoginActivity, so the user can come
 * back to the login form.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

class LoginToRapidEnrollmentListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginToRapidEnrollmentListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, RapidEnrollmentActivity.class));
    }
}
