/*
 * Closes the unbind confirmation dialog without touching pictureChanged or calling AlipayService,
 * so the binding is left as it was.
 */
package com.selvevex.selvevex.ui.account;

import android.content.DialogInterface;

class UnbindCancelListener implements DialogInterface.OnClickListener {
  final AlipaySwitchClickListener owner;

  UnbindCancelListener(AlipaySwitchClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
