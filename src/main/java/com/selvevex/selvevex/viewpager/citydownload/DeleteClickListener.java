/*
 * Removes the finished download at the captured position from the page's downed list, then calls
 * notifyDataSetChanged so the ListView redraws and attaches listeners with the new positions.
 */
package com.selvevex.selvevex.viewpager.citydownload;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final DownloadListPage.DownedAdapter adapter;
    final int position;

    DeleteClickListener(DownloadListPage.DownedAdapter paramDownedAdapter, int paramInt) {
        this.adapter = paramDownedAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        adapter.outer.downed.remove(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
