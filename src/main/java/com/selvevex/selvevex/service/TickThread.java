/*
 * Thread that calls tick once on the TimerService held by its TickTask.
 */
package com.selvevex.selvevex.service;

class TickThread extends Thread {
    final TickTask task;

    TickThread(TickTask tickTask) {
        this.task = tickTask;
    }

    @Override
    public void run() {
        this.task.service.tick();
    }
}
