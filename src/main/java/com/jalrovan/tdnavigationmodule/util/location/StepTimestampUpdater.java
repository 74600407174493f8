/*
 * Copies each step's callback time into the manager's lastStepTimestamp, which hasRecentStep
 * compares with the current time.
 */
package com.jalrovan.tdnavigationmodule.util.location;

class StepTimestampUpdater implements StepDetector.StepListener {

    final StepSensorManager manager;

    StepTimestampUpdater(StepSensorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStep(long time) {
        manager.lastStepTimestamp = time;
    }
}
