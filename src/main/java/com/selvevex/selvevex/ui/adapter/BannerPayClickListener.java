/*
 * Pay click for a HomeBannerAdapter row; it ignores the clicked view and passes the holder's
 * tvPayBtn and ivLock views to pager.onPayClick.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

class BannerPayClickListener implements View.OnClickListener {

    final HomeBannerAdapter adapter;
    final HomeBannerAdapter.ViewHolder holder;

    BannerPayClickListener(HomeBannerAdapter adapter, HomeBannerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.onPayClick(holder.tvPayBtn, holder.ivLock);
    }
}
