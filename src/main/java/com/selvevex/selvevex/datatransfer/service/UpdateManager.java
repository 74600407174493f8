/*
 * Holds the state shared by the update flow. versionInfo is set by UpdateHandler, and progress and
 * cancelled are written and read by the download thread. startDownload resets that state and runs
 * VueDownloadTask on a new thread, and deleteFile removes a file and reports it to the callback if
 * one is set.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.common.listener.ResultCallback;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.domain.VersionInfo;
import com.jalrovan.tdnavigationmodule.MApplication;

import java.io.File;

public class UpdateManager {
    VersionInfo versionInfo;
    Handler handler;
    int progress;
    boolean cancelled;
    private NetworkClient httpClient = new NetworkClient();
    private ResultCallback callback;
    private Activity activity;

    public UpdateManager(Activity activity) {
        // Handler's no-argument constructor binds to the current thread's Looper, so this object
        // must be built on a thread that has one, such as the main thread.
        this.handler = new UpdateHandler(this);
        this.activity = activity;
    }

    /**
     * Returns whatever fastjson yields for the stored text; UpdateHandler treats a null result as
     * no stored version.
     */
    final VersionInfo readSavedVersion() {
        String version = AppPreferences.getInstance().getString("VERSION", "");
        return JSONObject.parseObject(version, VersionInfo.class);
    }

    public String getDownloadDir() {
        return MApplication.getAppDataDir() + "/download";
    }

    /**
     * VueDownloadTask reads versionInfo.getDownloadUrl(), so versionInfo must be set before this
     * is called.
     */
    public void startDownload() {
        //开启下载
        progress = 0;
        cancelled = false;

        Thread downloadThread = new Thread(new VueDownloadTask(this));
        downloadThread.start();
    }


    /**
     * The result of delete is ignored; the callback's onError receives the file whenever a
     * callback is set.
     */
    final void deleteFile(File file) {
        file.delete();
        if (this.callback != null) {
            this.callback.onError(file);
        }
    }

}
