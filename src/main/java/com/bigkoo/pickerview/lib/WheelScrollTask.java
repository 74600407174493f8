/*
 * Runs one animation frame of a WheelView's scroll; the wheel posts it again while it moves.
 */
package com.bigkoo.pickerview.lib;

class WheelScrollTask implements Runnable {
    final WheelView wheelView;

    WheelScrollTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        wheelView.step();
    }
}
