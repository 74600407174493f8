/*
 * Handles server replies for the forgotten-password screen on the main thread, always hiding the
 * loading indicator first. msg.what 2 is the verification-code request and 224 the password reset;
 * any other what does nothing more.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.CodeCountDownTimer;

class ForgetPWDHandler extends Handler {
    private final ForgetPWDActivity activity;

    ForgetPWDHandler(ForgetPWDActivity forgetPWDActivity) {
        this.activity = forgetPWDActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            case 2://验证码的返回
                if (msg.arg1 == 1) {
                    activity.dialog.dismiss();
                    // 120000 ms at 1000 ms ticks gives a 120-step countdown shown on the code
                    // control.
                    CodeCountDownTimer timer = new CodeCountDownTimer(activity.idCodeText, 120000, 1000);
                    timer.start();
                } else {
                    String resData = msg.obj.toString();
                    // On this one error the dialog stays open so the user can retype the code; any
                    // other failure closes it, and the server text is toasted either way.
                    if (!"验证码输入错误".equals(resData)) {
                        activity.dialog.dismiss();
                    }
                    activity.showToast(resData);
                }
                break;
            case 224:
                if (msg.arg1 == 1) {
                    // The stored JWT is overwritten with an empty string before the screen closes
                    // and the toast asks the user to log in again.
                    AppPreferences.getInstance().putString("JWT", "");
                    activity.finish();
                    activity.showToast("密码重置成功，请重新登录!");
                } else
                    activity.showToast("密码重置失败");
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
