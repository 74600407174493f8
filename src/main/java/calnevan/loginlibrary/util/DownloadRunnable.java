package calnevan.loginlibrary.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 在主线程把查到的下载地址交给系统下载管理器，进度显示在通知栏
 */
class DownloadRunnable implements Runnable {
    final UpdateTask task;
    final String downloadUrl;

    DownloadRunnable(UpdateTask task, String downloadUrl) {
        this.task = task;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        DownloadManager manager = (DownloadManager) task.context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        manager.enqueue(request);
    }
}
