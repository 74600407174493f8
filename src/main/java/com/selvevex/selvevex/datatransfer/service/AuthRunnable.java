/*
 * Runs an Alipay authorization on whatever thread executes it and posts the SDK's result map to
 * the Handler as message 10006.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

final class AuthRunnable implements Runnable {
    final Activity activity;

    final String authInfo;

    final Handler handler;

    AuthRunnable(Activity activity, String authInfo, Handler handler) {
        this.activity = activity;
        this.authInfo = authInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 构造AuthTask 对象
        AuthTask authTask = new AuthTask(activity);
        // 调用授权接口，获取授权结果
        Map<String, String> result = authTask.authV2(authInfo, true);

        // authV2 above returns the result map only once authorization ends, which is why
        // AlipayService.authV2 runs this on a new thread rather than the caller's.
        Message msg = new Message();
        msg.what = 10006;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
