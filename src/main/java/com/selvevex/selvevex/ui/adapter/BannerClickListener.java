/*
 * Forwards every click, with the clicked view, to adapter.pager.onUnlockClick; the listener keeps
 * no state of its own.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final HomeBannerAdapter adapter;

    BannerClickListener(HomeBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.onUnlockClick(v);
    }
}
