/*
 * Starts or undoes the Alipay binding. An unchecked box starts a bind by requesting an auth
 * string. A checked box asks for confirmation before unbinding.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.datatransfer.service.AlipayService;

class AlipaySwitchClickListener implements View.OnClickListener {
  final PersonalDataActivity activity;

  AlipaySwitchClickListener(PersonalDataActivity personalDataActivity) {
    activity = personalDataActivity;
  }

  @Override public void onClick(View v) {
    AppLogger.logInfo(activity.pictureChanged + " = isCheck");
    if (!activity.checkBox.isChecked()) {
      // Set before the request so that PersonalDataHandler, on message 234, reports the result as
      // a bind.
      activity.pictureChanged = true;
      activity.showLoading();
      AlipayService.getAuthStr(activity.handler);
    } else {
      activity.loadingDialog6
          .showDialog("", "确定要解除绑定的支付宝账号?", new UnbindConfirmListener(this),
              new UnbindCancelListener(this));
    }
  }
}
