/*
 * Forwards a click to the pager's navigateToPark, passing the clicked view along unchanged.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final HomePager1 pager;

    ActionClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.navigateToPark(v);
    }
}
