/*
 * Forwards screen-on, screen-off and unlock broadcasts to a ScreenListener through an inner
 * BroadcastReceiver created in the constructor. The receiver reads each intent's action and calls
 * the matching listener method; any other action does nothing.
 */
package com.jalrovan.tdnavigationmodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateMonitor {
    private Context context;

    private ScreenReceiver receiver;

    private ScreenListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;

        receiver = new ScreenReceiver();
    }

    private class ScreenReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {

            action = intent.getAction();

            // listener is called without a null check, so it must be set before one of these three
            // actions arrives.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                listener.onUserPresent();
            }
        }
    }

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }


}
