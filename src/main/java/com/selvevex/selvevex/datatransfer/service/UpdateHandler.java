/*
 * Handles update messages for UpdateManager on its thread. Message 1000000 carries version JSON:
 * it is parsed into manager.versionInfo and compared with the stored version, and then either
 * AppVue.zip in the download directory is deleted or a download starts. The JSON is then stored
 * under "VERSION" for the next comparison. Message 1000001, which VueDownloadTask sends after a
 * complete download, deletes that zip through manager.deleteFile.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.domain.VersionInfo;

import java.io.File;

class UpdateHandler extends Handler {
    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            try {
                switch (msg.what) {
                    case 1000000:
                        // Only arg1 == 1 is processed; any other value drops the message silently.
                        if (msg.arg1 == 1) {
                            manager.versionInfo = JSONObject.parseObject("" + msg.obj, VersionInfo.class);
                            if (manager.versionInfo != null) {
                                VersionInfo oldVersion = manager.readSavedVersion();
                                // With no stored version, or a stored code lower than the new one,
                                // a download starts. For example, stored 12 against new 12 skips
                                // it, while stored 11 against new 12 downloads.
                                if (oldVersion != null && oldVersion.getVersionCode() >= manager.versionInfo.getVersionCode()) {
                                    //无需更新
                                    manager.deleteFile(new File(manager.getDownloadDir() + File.separator + "AppVue.zip"));
                                } else {
                                    manager.startDownload();
                                }
                                // Stored whether or not a download was started, and before any
                                // download finishes.
                                AppPreferences.getInstance().putString("VERSION", "" + msg.obj);
                            }
                        }
                        break;
                    case 1000001:
                        //下载完成
                        manager.deleteFile(new File(manager.getDownloadDir() + File.separator + "AppVue.zip"));
                        break;
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}
