/*
 * Tracks the device compass heading by combining accelerometer and magnetic-field readings. The
 * constructor registers this listener for both sensors right away. Each callback recomputes the
 * heading from the latest pair of readings and stores it for getOrientation. destory must be
 * called to unregister; otherwise the sensor manager keeps delivering events to this object.
 */
package com.zt.map.navi.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationHelper implements SensorEventListener {
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    private SensorManager sensorManager;
    private Sensor accelerometer, magnetic;
    private float orientation;

    public OrientationHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Keeps whichever reading arrived, and the heading below always combines it with the
            // most recent reading from the other sensor.
            accelerometerValues = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        }
        float[] values = new float[3];
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        // 方位角转为角度，范围0-360°
        values[0] = (float) Math.toDegrees(values[0]);
        orientation = values[0];
        if (orientation < 0) {
            orientation += 360;
        }
        if (orientation > 360) {
            orientation -= 360;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void destory() {
        sensorManager.unregisterListener(this, accelerometer);
        sensorManager.unregisterListener(this, magnetic);
    }

    public float getOrientation() {
        return orientation;
    }
}
