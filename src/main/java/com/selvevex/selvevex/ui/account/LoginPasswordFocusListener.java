/*
 * Swaps the password icon on LoginActivity to white while the field has focus and back to grey
 * when it loses focus, so the icon shows which input is active.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import com.selvevex.selvevex.R;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.pwdIcon.setImageResource(R.drawable.login_icon_password_white);
        } else {
            this.activity.pwdIcon.setImageResource(R.drawable.login_icon_password_grey);
        }
    }
}
