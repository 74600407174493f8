/*
 * Click listener that opens MyWalletActivity with no extras. The FunctionsActivity it holds serves
 * as both the Intent context and the caller of startActivity.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

class OpenWalletClickListener implements View.OnClickListener {

    final FunctionsActivity activity;

    OpenWalletClickListener(FunctionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(intent);
    }
}
