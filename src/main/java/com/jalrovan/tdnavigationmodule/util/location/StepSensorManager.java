/*
 * Runs step detection as one shared instance. start drops any previous detector, takes a timed
 * partial wake lock and registers a new StepDetector on the accelerometer. It then attaches a
 * StepTimestampUpdater, which writes each step time into lastStepTimestamp. hasRecentStep answers
 * whether a step occurred within the last 1200 ms.
 */
package com.jalrovan.tdnavigationmodule.util.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;

import java.util.Calendar;

public class StepSensorManager {

    private Context context;
    private SensorManager sensorManager;
    private PowerManager.WakeLock wakeLock;

    private StepDetector stepDetector;

    static StepSensorManager instance;

    // step 时戳
    long lastStepTimestamp = 0;


    private StepSensorManager(Context context) {
        this.context = context;
    }

    public static StepSensorManager getInstance(Context context) {
        synchronized (StepSensorManager.class) {
            if (instance == null) {
                instance = new StepSensorManager(context);
            }
        }
        return instance;
    }

    private synchronized PowerManager.WakeLock acquireWakeLock(Context context) {
        PowerManager pm;

        // A lock from a previous start is released if still held, then replaced by a new one.
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }

        if (wakeLock == null) {
            pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    StepSensorManager.class.getName());
            wakeLock.setReferenceCounted(true);

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int hour = c.get(Calendar.HOUR_OF_DAY);

            // Between 23:00 and 06:59 the lock times out after 5 s, otherwise after 300 s.
            if (hour >= 23 || hour <= 6) {
                wakeLock.acquire(5000);
            } else {
                wakeLock.acquire(300000);
            }

        }
        return wakeLock;
    }


    public void start() {
        // Unregisters the old detector first so sensor events do not reach two detectors.
        stop();
        acquireWakeLock(context);
        this.sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        this.registerSensor();
    }

    public void stop() {
        if (sensorManager != null && stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
            sensorManager = null;
            stepDetector = null;
        }

    }

    private void registerSensor() {
        stepDetector = new StepDetector(context);
        Sensor sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorManager.unregisterListener(stepDetector);
        sensorManager.registerListener(stepDetector, sensor,
                SensorManager.SENSOR_DELAY_UI);

        // The listener is attached after registration; events arriving before that still run
        // detection but skip the step callback.
        stepDetector.setListener(new StepTimestampUpdater(this));

    }

    public boolean hasRecentStep() {
        // lastStepTimestamp starts at 0, so this is false until the first step; a step at time t
        // keeps it true until t + 1200 ms.
        return System.currentTimeMillis() - lastStepTimestamp <= 1200;
    }
}
