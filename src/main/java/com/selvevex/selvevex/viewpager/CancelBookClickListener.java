/*
 * Dialog button handler that asks the data service to cancel the reservation whose id comes from
 * the pager's payBanner, with the reply going to refreshHandler.
 */
package com.selvevex.selvevex.viewpager;

import android.content.DialogInterface;

class CancelBookClickListener implements DialogInterface.OnClickListener {
    final HomePager1 pager;

    CancelBookClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pager.dataService.cancelReserve(pager.payBanner.getId(), pager.refreshHandler);
    }
}
