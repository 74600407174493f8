/*
 * Runnable that MapCallback posts to the UI thread to show a fixed failure toast through the
 * callback's fragment.
 */
package com.selvevex.selvevex.ui.web;

class MapDownloadFailRunnable implements Runnable {
    final MapCallback listener;

    MapDownloadFailRunnable(MapCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.showToast("地图资源下载，请稍后重试");
    }
}
