/*
 * Dialog button handler that logs the user out: it stores an empty JWT preference, starts
 * LoginActivity and dismisses the dialog.
 */
package com.selvevex.selvevex.ui.web;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.ui.account.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final WebViewFragment fragment;

    LoginRedirectListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // clear the stored token and start over at the login screen
        AppPreferences.getInstance().putString("JWT", "");
        Intent intent = new Intent(fragment.activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from the login screen cannot return to these pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
