/*
 * Click handler that calls the pager's toggleMessageView, so retry and refresh clicks lead to the
 * same toggle.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final HomePager1 pager;

    RetryClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.toggleMessageView();
    }
}
