/*
 * Click handler that calls the pager's toggleMessageView, the same action RetryClickListener
 * performs.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final HomePager1 pager;

    RefreshClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.toggleMessageView();
    }
}
