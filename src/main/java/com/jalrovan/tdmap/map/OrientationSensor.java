package com.jalrovan.tdmap.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * An orientation sensor uses inputs from the accelerometer and the magnetic
 * field sensor to determine an estimate of the orientation of the phone.
 * 
 * The azimuth is passed through a circular mean filter before being listened by
 * a listener.
 */
public class OrientationSensor implements SensorEventListener {

	/**
	 * Listener that is notified when the azimuth changes according to the
	 * specified minimum variation and minimum interval.
	 */
	public interface OrientationListener {
		/**
		 * Called when the azimuth is updated.
		 * 
		 * @param azimuth
		 *            the azimuth expressed in degrees.
		 */
		void onAzimuth(double azimuth);
	}

	public OrientationSensor(Context context) {
		this(context, 10, 0.5, 50); // default values
	}

	/**
	 * Creates a new orientation sensor.
	 * 
	 * @param context
	 *            the application context.
	 * @param filterSize
	 *            the number of samples over which the azimuth is averaged.
	 * @param minChange
	 *            minimum variation in azimuth that triggers the listener.
	 * @param minInterval
	 *            minimum interval between callbacks triggered by the listener.
	 */
	public OrientationSensor(Context context, int filterSize, double minChange,
			int minInterval) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		gravity = new float[3];
		geomagnetic = new float[3];
		rotation = new float[9];
		inclination = new float[9];
		orientation = new float[3];
		this.minChange = minChange;
		this.minInterval = minInterval;
		filter = new CircularMeanFilter(filterSize);
	}

	/**
	 * Starts listening to inputs from the sensors
	 */
	public void start() {
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * Stops listening to input from the sensors.
	 */
	public void stop() {
		sensorManager.unregisterListener(this, accelerometer);
		sensorManager.unregisterListener(this, magnetometer);
	}

	/**
	 * Sets the listener to be called when the azimuth changes
	 * 
	 * @param listener
	 *            the listener to be called.
	 */
	public void setListener(OrientationListener listener) {
		this.listener = listener;
	}

	/**
	 * Called when a change in the sensors values is detected.
	 * 
	 * @param event
	 *            the event data.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			System.arraycopy(event.values, 0, gravity, 0, 3);
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			System.arraycopy(event.values, 0, geomagnetic, 0, 3);
			break;
		}
		if (SensorManager.getRotationMatrix(rotation, inclination,
				gravity, geomagnetic)) {
			SensorManager.getOrientation(rotation, orientation);

			filter.addSample(orientation[0]);
			azimuth = Math.toDegrees(filter.getMean());
		}
		notifyIfChanged();
	}

	/**
	 * Called when the accuracy of a sensor has changed.
	 * 
	 * @param sensor
	 *            the sensor.
	 * @param accuracy
	 *            the new accuracy of this sensor.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void notifyIfChanged() {
		if (!Double.isNaN(azimuth)) {
			smoothedAzimuth = azimuth;
			long now = System.currentTimeMillis();
			if ((now - lastNotifyTime) > minInterval
					&& (Double.isNaN(lastNotifiedAzimuth) || (Math
							.abs(lastNotifiedAzimuth - smoothedAzimuth) >= minChange))) {
				lastNotifiedAzimuth = smoothedAzimuth;
				if (listener != null) {
					listener.onAzimuth(smoothedAzimuth);
				}
				lastNotifyTime = System.currentTimeMillis();
			}
		}
	}

	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private final Sensor magnetometer;
	private OrientationListener listener;
	private float[] gravity, geomagnetic, rotation, inclination, orientation;
	private double azimuth = Double.NaN; // expressed in degrees
	private double smoothedAzimuth = Double.NaN; // expressed in degrees
	private CircularMeanFilter filter;
	private final double minChange;
	private final double minInterval;
	private double lastNotifiedAzimuth = Double.NaN;
	private long lastNotifyTime = -1L;
}
