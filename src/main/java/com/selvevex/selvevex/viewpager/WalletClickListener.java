/*
 * Opens MyWalletActivity from the pager's activity on click, with FLAG_ACTIVITY_NEW_TASK set on
 * the intent, as the recharge dialog's wallet button also does.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.MyWalletActivity;

class WalletClickListener implements View.OnClickListener {
    final HomePager1 pager;

    WalletClickListener(HomePager1 pager) {
        this.pager = pager;
        
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pager.activity, MyWalletActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pager.activity.startActivity(intent);
    }
}
