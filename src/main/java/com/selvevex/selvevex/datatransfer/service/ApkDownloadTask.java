/*
 * Downloads the file at manager.versionInfo's URL into the manager's download directory as
 * SelveVex.apk, copying it in 512 KB chunks. The task shares plain fields with its manager: it
 * reads cancelled to stop early and writes progress as a percentage. After a complete download it
 * posts 1000001 to the handler passed in. Exceptions are printed and swallowed, so a failure shows
 * up only as that message never arriving.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Environment;
import android.os.Handler;

import com.selvevex.selvevex.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable {
    final AppUpdateService manager;
    final Handler handler;

    ApkDownloadTask(AppUpdateService manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // When external storage is not mounted the task does nothing and sends no message.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String sdpath = manager.getDownloadDir();

                URL url = new URL(manager.versionInfo.getDownloadUrl());
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // -1 when the server sends no content length, which the progress and completion
                // checks below handle.
                int length = conn.getContentLength();
                // 获取文件大小
                // 创建输入流
                is = conn.getInputStream();

                File file = new File(sdpath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File apkFile = new File(sdpath, "SelveVex.apk");
                fos = new FileOutputStream(apkFile);
                // 写入文件
                int count = 0;
                byte[] buffer = new byte[1024 * 512];
                // Checked before each read, so setting cancelled stops the copy within one chunk
                // and leaves a partial file behind.
                while (!manager.cancelled) {
                    int numRead = is.read(buffer);
                    if (numRead <= 0) {
                        break;
                    } else {
                        count += numRead;
                        // 计算进度条位置
                        manager.progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                        fos.write(buffer, 0, numRead);
                        AppLogger.logInfo("download:" + manager.progress);
                    }
                }

                // Signals completion when every announced byte arrived, or, with an unknown
                // length, when the loop ended at end of stream rather than through cancellation.
                if (count == length || (length < 0 && !manager.cancelled)) {
                    handler.sendEmptyMessage(1000001);
                }

                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are ignored so that a failing stream cannot throw out of run.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }

    }
}
