/*
 * Started service that counts seconds. onStartCommand, when no Timer exists yet, schedules a
 * TickTask on a new shared daemon Timer, first after 100 ms and then every 1000 ms, and each run
 * reaches tick on a new thread. tick increments the counter, formats it into timeText and, when a
 * handler has been set, sends it a message so the receiver can read timeText. All of this state lives in static fields, so every
 * instance shares it and other classes read it directly.
 */
package com.selvevex.selvevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.selvevex.selvevex.AppLogger;

import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

public class TimerService extends Service {


    public static String timeText;		// 时间文本
    public static long periodMillis = 1000;	// 每过1000毫秒触发一次tick
    public static long delayMillis = 100;	// 延迟100毫秒开始执行定时器任务
    private static Timer timer = null;
    private static ScheduledExecutorService executor = null;
    public static int tickCount = 0;
    public static boolean running = false;
    public static Runnable pendingTask = null;
    public static Handler handler = null;				// 接收计时消息的句柄
    public static int flag = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.logInfo(".......onStartCommand.........");

        // The timer and its single TickTask are created once and reused by later onStartCommand
        // calls.
        if(timer == null) {
            timer = new Timer(true);
            try {
                timer.scheduleAtFixedRate(new TickTask(this), this.delayMillis, this.periodMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.running = true;

        // START_STICKY asks the system to restart the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void tick() {
        tickCount++;
        TimerService.timeText = formatTime(tickCount);
        if(TimerService.handler != null) {
            Message msg = new Message();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }


    /*
     *   Util:以时/分/秒显示时间
     */
    public static String formatTime(int s) {
        // Pads each part to two digits. For example, 75 takes the third branch with m = 1 and s =
        // 15, giving 00:01:15, and 3725 takes the last branch with h = 1, m = 2 and s = 5, giving
        // 01:02:05. Hours above 99 print with more digits.
        String strTime;
        if (s < 10) {
            strTime = "00:00:0"  + s;
        }  else if (s < 60) {
            strTime = "00:00:" + s;
        } else if (s < 3600) {
            int m = s / 60;
            s = s - m*60;
            strTime = "00:";
            strTime += (m < 10? "0" :"") + m + ":";
            strTime += s < 10? "0"+s: "" + s;
        } else {
            int h = s / 3600;
            int m = (s - h*3600) / 60;
            s = s - h*3600 - m*60;
            strTime = "" + (h < 10? "0" :"") + h + ":";
            strTime += m < 10? "0" +m + ":": m + ":";
            strTime += s < 10? "0" + s : s;
        }
        return strTime;
    }

    @Override
      public boolean onUnbind(Intent intent) {
        AppLogger.logInfo(".......onUnbind.........");
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
        AppLogger.logInfo(".......onRebind.........");
    }

    @Override
    public void onDestroy() {
        // Cancels the shared timer together with its single TickTask, and clears timer and running.
        timer.cancel();
        timer = null;
        running = false;
        AppLogger.logInfo(".......onDestroy.........");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        AppLogger.logInfo(".......onStart.........");
    }

}
