/*
 * Calls LoginActivity1.login on a click, regardless of which view fired it; the butterknife base
 * class drops repeated clicks that arrive in quick succession.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity1ClickListener extends DebouncingOnClickListener {
    final LoginActivity1_ViewBinding binding;
    final LoginActivity1 activity;

    LoginActivity1ClickListener(LoginActivity1_ViewBinding loginActivity1_viewBinding, LoginActivity1 loginActivity1) {
        this.binding = loginActivity1_viewBinding;
        this.activity = loginActivity1;
    }

    @Override
    public void doClick(View view) {
        this.activity.login();
    }
}
