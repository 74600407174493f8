/*
 * Click listener whose onClick has an empty body, so attaching it makes clicks do nothing.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final HomePager1 pager;

    NoOpClickListener(HomePager1 pager) {
        this.pager = pager;
        
    }

    @Override
    public void onClick(View v) {

    }
}
