/*
 * Acts on the avatar dialog choice. Each tap first gives the activity a fresh random picturePath
 * ending in .jpg. Index 0 then opens the image picker, and index 1 starts a capture into the
 * storage file for that path.
 */
package com.selvevex.selvevex.ui.account;

import android.content.DialogInterface;

import com.selvevex.selvevex.common.support.ImageUtils;

import java.util.UUID;

class AvatarPickDialogListener implements DialogInterface.OnClickListener {
  final AvatarPickClickListener owner;

  AvatarPickDialogListener(AvatarPickClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.activity.picturePath = UUID.randomUUID().toString() + ".jpg";
    switch (which) {
      case 0:
        ImageUtils.pickImage(owner.activity);
        break;
      case 1:
        ImageUtils.captureImage(owner.activity, ImageUtils.getStorageFile(owner.activity, owner.activity.picturePath));
        break;
    }
  }
}
