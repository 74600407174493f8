package com.selvevex.selvevex.common.support;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener2(Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
