/*
 * Passes a toolbar click, with its view, to the pager's navigateToPark, as ActionClickListener
 * does.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final HomePager1 pager;

    ToolbarClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.navigateToPark(v);
    }
}
