/*
 * Turns a third-party authorization result into a login: retCode 10000 shows loading and sends the
 * auth code to UserApi.loginWithYbbCode, whose reply goes to the activity's handler, while 90000
 * and 90001 show failure and cancel toasts.
 */
package com.selvevex.selvevex.ui.account;

import calnevan.loginlibrary.model.AuthResult;
import calnevan.loginlibrary.util.AuthUtil;

import com.selvevex.selvevex.datatransfer.service.UserApi;

class LoginAuthResultListener implements AuthUtil.AuthCallback {
    final LoginActivity1 activity;

    LoginAuthResultListener(LoginActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AuthResult result) {
        if (result.retCode == 10000) {
            this.activity.showLoading();
            UserApi.loginWithYbbCode(this.activity.handler, result.authCode);
        } else if (result.retCode == 90000) {
            this.activity.showToast("授权失败");
        } else if (result.retCode == 90001) {
            // Any other retCode is dropped without feedback.
            this.activity.showToast("授权取消");
        }
    }
}
