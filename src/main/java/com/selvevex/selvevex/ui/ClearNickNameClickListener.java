/*
 * Click listener that empties the nickname field by setting its text to an empty string. Nothing
 * is saved.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class ClearNickNameClickListener implements View.OnClickListener {

    final NickNameActivity activity;

    ClearNickNameClickListener(NickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nickNameEdit.setText("");
    }
}
