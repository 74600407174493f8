/*
 * Opens a list dialog for choosing a new avatar. The index of the tapped item goes to
 * AvatarPickDialogListener, where index 0 picks a local photo and index 1 captures one.
 */
package com.selvevex.selvevex.ui.account;

import android.app.AlertDialog;
import android.view.View;

class AvatarPickClickListener implements View.OnClickListener {
  final PersonalDataActivity activity;

  AvatarPickClickListener(PersonalDataActivity context) {
    activity = context;
  }

  @Override
  public void onClick(View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("");
    final String[] items = new String[]{"选择本地照片", ""};
    builder.setNegativeButton("", null);
    builder.setItems(items, new AvatarPickDialogListener(this));
    builder.create().show();
  }
}
