/*
 * Dialog button callback for a HomePager1 dialog whose click body does no work, so this button
 * changes no pager state.
 */
package com.selvevex.selvevex.viewpager;

import android.content.DialogInterface;

class HomePagerCancelListener implements DialogInterface.OnClickListener {
    final HomePager1 pager;

    HomePagerCancelListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
