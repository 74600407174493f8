/*
 * Toggles an in-progress row between paused and resumed when its icon is clicked, using the
 * page-wide downloading flag reached through the adapter's outer field. Pausing sets the pause
 * icon, moves the bar up to 100 and asks the adapter to bind its rows again. Resuming restores the
 * download icon and puts the bar back to the stored percentage.
 */
package com.selvevex.selvevex.viewpager.citydownload;

import android.view.View;

import com.selvevex.selvevex.R;

class PauseClickListener implements View.OnClickListener {
    final DownloadListPage.DowningAdapter adapter;
    final DownloadListPage.DownloadViewHolder holder;
    final int position;

    PauseClickListener(DownloadListPage.DowningAdapter paramDowningAdapter, DownloadListPage.DownloadViewHolder paramDownloadViewHolder, int paramInt) {
        this.adapter = paramDowningAdapter;
        this.holder = paramDownloadViewHolder;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        if (this.adapter.outer.downloading) {
            this.adapter.outer.downloading = false;
            this.holder.iconImage.setImageResource(R.drawable.ic_button_download_pause);
            int i = this.adapter.outer.downing.get(this.position).getDown();
            // The bound 101 includes 100. A stored 0 makes 101 calls from 0 to 100, and a stored
            // 100 makes a single call.
            for (int j = i; j < 101; j++) {
                this.holder.progressBar.setProgress(j);
            }
            this.adapter.notifyDataSetChanged();
            return;
        } else {
            this.adapter.outer.downloading = true;
            this.holder.iconImage.setImageResource(R.drawable.ic_button_download_);
            this.holder.progressBar.setProgress(this.adapter.outer.downing.get(this.position).getDown());
        }
    }
}
