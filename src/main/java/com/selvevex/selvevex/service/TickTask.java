/*
 * TimerTask that starts a new TickThread each time the timer fires, so the timer thread never
 * waits for tick to finish.
 */
package com.selvevex.selvevex.service;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final TimerService service;

    TickTask(TimerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        TickThread tickThread = new TickThread(this);
        tickThread.start();
    }
}
