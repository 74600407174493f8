/*
 * Turns asynchronous results for the personal data screen into UI updates on the activity. Every
 * message first hides the loading indicator, then msg.what picks the case: user info, avatar
 * upload, Alipay auth string, Alipay authorization result, bind or unbind outcome, or plate
 * number. The Alipay steps chain through the activity's handler. An auth string (232) starts
 * authV2, and a successful authorization (10006) calls setUserId. Case 234 then reports the
 * outcome, using activity.pictureChanged to tell a bind from an unbind.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.alipay.AlipayAuthResult;
import com.selvevex.selvevex.common.support.ImageLoadHelper;
import com.selvevex.selvevex.datatransfer.service.AlipayService;

import java.util.Map;

class PersonalDataHandler extends Handler {
  final PersonalDataActivity activity;

  PersonalDataHandler(PersonalDataActivity personalDataActivity) {
    activity = personalDataActivity;
  }

  @Override public void handleMessage(Message msg) {
    activity.hideLoading();
    switch (msg.what) {
      case 900:
        // User info is passed on only when a payload is present, with arg1 handed through
        // unchanged.
        if (msg.obj != null) {
          activity.onUserInfoLoaded(msg.arg1, msg.obj.toString());
        }
        break;
      // Avatar upload result
      case 2:
        if (msg.arg1 == 1) {
          ImageLoadHelper.loadImage((String) msg.obj, activity.iv_personal_icon);
          Intent intent = new Intent();
          // Broadcasts REFRSH_AVATAR_ACTION so that any receivers registered for it can reload the
          // new avatar.
          intent.setAction("REFRSH_AVATAR_ACTION");
          activity.sendBroadcast(intent);
          activity.showToast(activity.getString(R.string.modify_avatar_success));
        } else {
          activity.showToast(activity.getString(R.string.modify_avatar_fail));
        }
        break;
      // Auth string received; start the Alipay authorization
      case 232:
        if (msg.arg1 == 1) {
          AlipayService.authV2(msg.obj.toString(), activity.handler, activity);
        } else {
          activity.showToast(activity.getString(R.string.get_auto_fail));
        }
        break;
      // Alipay authorization result
      case 10006:
        AlipayAuthResult authResult = new AlipayAuthResult((Map) msg.obj, true);
        String resultStatus = authResult.getResultStatus();
        // Success needs both status 9000 and code 200. Any other pairing, including a null status,
        // shows the failure toast.
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
          activity.showToast(activity.getString(R.string.get_auto_success));
          AlipayService.setUserId(activity.handler, authResult.getUserId());
        } else {
          activity.showToast(activity.getString(R.string.get_auto_fail));
        }
        break;
      // Bind or unbind result
      case 234:
        // pictureChanged being false means an unbind was requested. This branch returns early and
        // skips super.handleMessage.
        if (!activity.pictureChanged) {
          if (msg.arg1 == 1) {
            activity.showToast(activity.getString(R.string.unbind_success));
            activity.checkBox.setChecked(false);
          } else {
            activity.showToast(activity.getString(R.string.unbind_fail));
          }
          return;
        } else {
          if (msg.arg1 == 1) {
            activity.checkBox.setChecked(true);
            activity.showToast(activity.getString(R.string.bind_success));
          } else {
            activity.showToast(activity.getString(R.string.bind_fail));
          }
        }
        break;
      // Plate number result
      case 1:
        if (msg.arg1 == 1) {
          String returnCode = msg.obj.toString();
          // On success the plate text goes through the activity's cleanString before display. On
          // failure the error text is toasted and the field is emptied.
          activity.tv_carnumber.setText(activity.cleanString(returnCode));
        } else {
          activity.showToast(msg.obj.toString());
          activity.tv_carnumber.setText("");
        }
        break;
    }
    super.handleMessage(msg);
  }
}
