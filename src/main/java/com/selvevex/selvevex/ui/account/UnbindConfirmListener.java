/*
 * Confirms an Alipay unbind. It closes the dialog and sets pictureChanged to false so that case
 * 234 in PersonalDataHandler reports an unbind. It then shows loading and calls setUserId through
 * the activity's handler.
 */
package com.selvevex.selvevex.ui.account;

import android.content.DialogInterface;

import com.selvevex.selvevex.datatransfer.service.AlipayService;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
  final AlipaySwitchClickListener owner;

  UnbindConfirmListener(AlipaySwitchClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.activity.pictureChanged = false;
    owner.activity.showLoading();
    AlipayService.setUserId(owner.activity.handler, "");
  }
}
