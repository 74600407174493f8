/*
 * Handles the quick-login activity's request results after hiding the loading indicator. A
 * successful login (what 1) parses the User, stores its token and phone in preferences, and moves
 * to HomeActivity. A successful captcha request (what 2) starts the resend countdown on the code
 * button. Failures toast the text carried in msg.obj.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.HomeActivity;
import com.selvevex.selvevex.common.support.CodeCountDownTimer;
import com.selvevex.selvevex.datatransfer.domain.User;
import com.selvevex.selvevex.service.AppPreferences;

class RapidEnrollmentHandler extends Handler {
  final RapidEnrollmentActivity activity;

  RapidEnrollmentHandler(RapidEnrollmentActivity rapidEnrollmentActivity) {
    activity = rapidEnrollmentActivity;
  }

  @Override public void handleMessage(Message msg) {
    activity.hideLoading();
    switch (msg.what) {
      // Login result
      case 1:
        if (msg.arg1 == 1) {
          AppLogger.logInfo("快速登录成功");
          AppPreferences appPreferences = AppPreferences.getInstance(activity);
          User user = JSON.parseObject(msg.obj.toString(), User.class);
          // Preference failures are printed and ignored, so the user still reaches HomeActivity.
          // The JSON parse above runs outside this block and is not covered.
          try {
            com.selvevex.selvevex.common.support.AppPreferences.getInstance().putString("", user.getJwt());
            com.selvevex.selvevex.common.support.AppPreferences.getInstance().putString("USER", user.getPhone());
            appPreferences.write("telphone", activity.phone);
          } catch (Exception e) {
            e.printStackTrace();
          }

          Intent intent2 = new Intent(activity, HomeActivity.class);
          activity.startActivity(intent2);
          activity.finish();
        } else {
          activity.showToast(msg.obj.toString());
        }
        break;
      // Captcha request result; on success start the resend countdown
      case 2:
        if (msg.arg1 == 1) {
          // The arguments give 120000 / 1000 = 120 steps on idCodeButton.
          new CodeCountDownTimer(activity.idCodeButton, 120000L, 1000L).start();
          activity.loadingDialog7.dismiss();
        } else {
          String content = msg.obj.toString();
          // The dialog stays open when the error text is empty and closes otherwise. The text is
          // toasted in both cases.
          if (!"".equals(content)) {
            activity.loadingDialog7.dismiss();
          }
          activity.showToast(content);
        }
        break;
    }
    super.handleMessage(msg);
  }
}
