/*
 * Leaves registration for the home screen: it starts HomeActivity from the handler's activity with
 * a fixed string extra under data, finishes RegisterActivity so back does not return to it, then
 * cancels the dialog.
 */
package com.selvevex.selvevex.ui.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvevex.selvevex.HomeActivity;

class RegisterDialogConfirmListener implements DialogInterface.OnClickListener {
    final RegisterHandler holder;

    RegisterDialogConfirmListener(RegisterHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(this.holder.activity, HomeActivity.class);
        intent.putExtra("data", "我是要传递的字符串");
        this.holder.activity.startActivity(intent);
        this.holder.activity.finish();
        dialog.cancel();
    }
}
