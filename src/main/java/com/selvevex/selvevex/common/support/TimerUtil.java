/*
 * Cancels a Timer and tolerates null, so callers need not check before cleanup.
 */
package com.selvevex.selvevex.common.support;

import java.util.Timer;

public class TimerUtil {

    public static void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
