/*
 * Runs the update flow's UI steps for AppUpdateService on the handler's thread, keyed by the
 * version reply, progress ticks and the download-finished signal. It writes versionInfo and
 * mustUpdate back into the service, and any exception is logged, not thrown.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.datatransfer.domain.VersionInfo;

import java.io.File;

class AppUpdateHandler extends Handler {
    final AppUpdateService updater;

    AppUpdateHandler(AppUpdateService service){
        updater = service;
    }

    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        if(null == msg) return;
        try{
            switch (msg.what){
                case 1000000:
                    // Only a reply with arg1 equal to 1 is parsed. For example, a remote
                    // versionCode of 12 against an installed 11 shows the dialog, while 11 against
                    // 11 does nothing.
                    if(msg.arg1 == 1){
                        updater.versionInfo = JSONObject.parseObject(msg.obj + "", VersionInfo.class);
                        if(null != updater.versionInfo && updater.getVersionCode() < updater.versionInfo.getVersionCode()){
                            updater.mustUpdate = updater.versionInfo.isMustUpdate();
                            updater.showUpdateDialog();
                        }

                    }
                    break;
                case 1000002:
                    updater.progressBar.setProgress(updater.progress);
                    break;
                case 1000001:
                    if(null != updater.timer) updater.timer.cancel();
                    updater.activity.finish();
                    updater.dialog.dismiss();
                    updater.installApk(new File(updater.getDownloadDir() + File.separator + "SelveVex.apk"));
                    break;
                default:break;
            }

        } catch (Exception e){
            AppLogger.logException(e);
        }
    }
}
