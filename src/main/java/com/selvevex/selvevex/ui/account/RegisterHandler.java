/*
 * Handles RegisterActivity's server replies on the main thread, always hiding the loading
 * indicator before branching on msg.what: 1 is the registration result and 2 the verification-code
 * request. A successful registration stores the user's phone and JWT in two preference stores and
 * shows a dialog wired to RegisterDialogConfirmListener and RegisterDialogCancelListener. Code
 * failures either reload the code image or close the code dialog.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.CodeCountDownTimer;
import com.selvevex.selvevex.common.support.ImageLoadHelper;
import com.selvevex.selvevex.common.view.AlertDialogHelper;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.User;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            case 1://注册的返回
                if (msg.arg1 == 1) {
                    AppLogger.logInfo("注册成功");
                    com.selvevex.selvevex.service.AppPreferences preferenceService = com.selvevex.selvevex.service.AppPreferences.getInstance(activity);
                    // msg.obj holds the new User as JSON.
                    User u = JSON.parseObject(msg.obj.toString(), User.class);
                    // The phone goes to the service-level store under use and to the support store
                    // under USER; the JWT goes only to the support store.
                    preferenceService.write("use", u.getPhone());
                    AppPreferences.getInstance().putString("JWT",u.getJwt());
                    AppPreferences.getInstance().putString("USER",u.getPhone());
                    new AlertDialogHelper(activity)
                            .showDialog("恭喜！注册成功", "进入首页",new RegisterDialogConfirmListener(this), new RegisterDialogCancelListener(this));
                } else {
                    activity.showToast("错误：" + msg.obj.toString());
                }
                break;

            case 2://验证码的返回
                if (msg.arg1 == 1) {
                    activity.loadingDialog8.dismiss();
                    // 60000 ms at 1000 ms ticks counts down 60 steps on idCodeButton, half the
                    // forgotten-password timer.
                    CodeCountDownTimer timer = new CodeCountDownTimer(activity.idCodeButton, 60000, 1000);
                    activity.idCodeButton.setPadding(3, 3, 3, 3);
                    timer.start();

                } else {
                    String resData = msg.obj.toString();
                    // On this error the dialog stays up and its codeImage is refetched from apiUrl
                    // plus /verificationCode/get with the current phone, giving the user a fresh
                    // image to read.
                    if ("验证码输入错误".equals(resData)) {
                        ImageView imageView = (ImageView) activity.loadingDialog8.findViewById(R.id.codeImage);
                        String yzmUrl = UrlConfig.apiUrl +
                                "/verificationCode/get?phone=" + activity.phone;
                        ImageLoadHelper.loadImage(yzmUrl, imageView);
                    } else {
                        // Any other failure closes the code dialog; the server text is toasted in
                        // both cases.
                        activity.loadingDialog8.dismiss();
                    }
                    activity.showToast(resData);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
