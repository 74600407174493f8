/*
 * Validates and submits the password login form: it copies both fields into the activity, stops at
 * the first empty one with a toast, and otherwise starts the request with results posted to the
 * activity's handler.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.service.UserApi;

import org.apache.commons.lang.StringUtils;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Username is trimmed but the password is kept as typed, so spaces in a password count.
        activity.username = activity.userNameEdit.getText().toString().trim();
        activity.password = activity.pwdEdit.getText().toString();
        if (StringUtils.isEmpty(activity.username)) {
            activity.showToastRes(R.string.usr_name);
        } else if (StringUtils.isEmpty(activity.password)) {
            activity.showToastRes(R.string.usr_pwd);
        } else {
            activity.sendLoginMessage();
            activity.showLoading();
            UserApi.loginWithPassword(activity.username, activity.password, activity.handler);
        }
    }
}
