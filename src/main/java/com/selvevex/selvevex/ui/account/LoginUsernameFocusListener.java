/*
 * Shows the white user icon while the username field on LoginActivity holds focus and the grey one
 * otherwise, matching how the password field's icon behaves.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import com.selvevex.selvevex.R;

class LoginUsernameFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginUsernameFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.userIcon.setImageResource(R.drawable.login_icon_user_white);
        } else {
            this.activity.userIcon.setImageResource(R.drawable.login_icon_user_grey);
        }
    }
}
