/*
 * Application subclass that, on start, stores its application context in a static field. It then
 * creates one SysStartSer to register broadcast receivers and start TimerService, and onTerminate
 * unregisters them through that same instance.
 */
package com.selvevex.selvevex.service;

import android.app.Application;
import android.content.Context;

import com.selvevex.selvevex.AppLogger;

public class ContextManager extends Application {

    public static Context appContext = null;
    public AppLogger logger;

    SysStartSer sysStartSer=null;

    public static Context getContext() {
        return ContextManager.appContext;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before registerReceivers, which reads this context through getContext.
        if (appContext == null) {
            appContext = this.getApplicationContext();
        }
        sysStartSer = new SysStartSer();
        sysStartSer.registerReceivers(); // 注册时间广播
        sysStartSer.startTimerService(appContext); // 启动后台定时刷新APP计时器服务
        logger.logWarn("onCreate: End");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        sysStartSer.unregisterReceivers();
    }

}
