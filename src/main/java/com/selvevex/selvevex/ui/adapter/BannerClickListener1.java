/*
 * Forwards every click, with the clicked view, to the pager of a HomeBannerAdapter1 through
 * onLockerClick; no state is kept here.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

class BannerClickListener1 implements View.OnClickListener {

    final HomeBannerAdapter1 adapter;

    BannerClickListener1(HomeBannerAdapter1 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.onLockerClick(v);
    }
}
