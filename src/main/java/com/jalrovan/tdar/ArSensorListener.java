/*
 * Turns orientation sensor readings into the shared AR heading. Each change of more than one
 * degree, unless the view is frozen, updates the route arrow image, ArConfig's heading and view
 * size, and redraws the radar and markers.
 */
package com.jalrovan.tdar;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class ArSensorListener implements SensorEventListener {

    final ArView arView;

    ArSensorListener(ArView arView) {
        this.arView = arView;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) { }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive while another is still being handled are dropped; this static flag is
        // shared by every ArView.
        if (!ArView.sensorBusy.compareAndSet(false, true)) {
            return;
        }
        try {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // Reverses the azimuth into the range 0..360: a reading of 30 gives (-30 + 720) %
                // 360 = 330. In landscape (orientation 2) a further 90 degrees is subtracted.
                float heading = (event.values[0] * -1 + 720) % 360;
                if (arView.context.getResources().getConfiguration().orientation == 2) {
                    heading -= 90;
                    if (heading < 0) {
                        heading += 360;
                    }
                }
                arView.headingDelta = heading - ArConfig.getHeading();
                if (Math.abs(arView.headingDelta) > 1 && !arView.frozen) {
                    if (arView.endArMarker != null && arView.imageIds != null) {
                        int mheading = ((int) heading + arView.headingOffset) % 360;
                        // Twelve 30-degree sectors pick the route image: heading 330 with offset
                        // 45 gives 15, which is index 0.
                        int index = mheading / (360 / 12);
                        arView.routeView.setImageId(arView.imageIds[index]);
                    }
                    ArConfig.setHeading((int) heading);
                    arView.radarView.postInvalidate();
                    ArConfig.setViewSize(arView.surfaceView.getWidth(), arView.surfaceView.getHeight());
                    arView.markerView.refreshMarkers();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArView.sensorBusy.set(false);
    }
}
