/*
 * Broadcast receiver that starts TimerService when it is not already running, both directly
 * through startTimerService and from onReceive for a matching action. registerReceivers attaches
 * this one instance for time-tick and boot-completed broadcasts through the static application
 * context, so ContextManager must have set that context first. unregisterReceivers detaches the
 * instance again. The running check reads TimerService's static flag rather than querying the
 * system.
 */
package com.selvevex.selvevex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvevex.selvevex.AppLogger;

public class SysStartSer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logWarn("===============================================SysStartSer onReceive:"+intent.getAction().toString());
        //收到时间消息时，启动后台定时刷新APP计时器服务
        if(Intent.ACTION_TIME_TICK.equals(intent.getAction())){
            if (isServiceRunning()) {
                AppLogger.logWarn("timetick SysStartSer:服务已经启动:3");
            } else {
                Intent service = new Intent(context, TimerService.class);
                context.startService(service);
                AppLogger.logWarn("timetick SysStartSer:服务未启动:4");
            }
        }else {
            AppLogger.logWarn("未知广播:"+intent.getAction().toString());
        }

    }

    public void startTimerService(Context context) {

        if (isServiceRunning()) {
            AppLogger.logWarn("==========================startServece 启动已经服务");
        } else {
            Intent service = new Intent(context, TimerService.class);
            context.startService(service);
            AppLogger.logWarn("================startServece 启动服务");

        }

    }

    public void registerReceivers() {
        //注册"时间发生变化"的广播接收者
        AppLogger.logWarn("registerTimetick===============");
        IntentFilter mTimeticFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // Registering the same receiver object for both filters lets the single unregisterReceiver
        // call remove both registrations.
        ContextManager.getContext().registerReceiver(this, mTimeticFilter);
        //注册 "系统启动完成" 广播接收者
        IntentFilter mBootFilter = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
        ContextManager.getContext().registerReceiver(this, mBootFilter);
    }

    public void unregisterReceivers() {
        AppLogger.logWarn("unRegisterTimetick");
        ContextManager.getContext().unregisterReceiver(this);
    }

    /**
     * Reads the static flag that TimerService sets to true in onStartCommand.
     */
    public static boolean isServiceRunning() {
        return TimerService.running;
    }
}
