/*
 * Smooths a scalar signal with a one-dimensional Kalman filter. The first measurement becomes the
 * estimate. Each later one blends prediction and measurement by a gain derived from the error
 * covariance. updateCount counts every call and can be reset without touching the filter state.
 */
package com.jalrovan.tdnavigationmodule.util.location;

public class KalmanFilter {

    /**
     * State variables
     */
    private boolean initialized = false;
    private int updateCount = 0;
    private double estimate;
    private double stateTransition = 1.0; // A
    private double controlGain = 0; // B
    private double controlInput = 0; // u
    private double processNoise = (Math.pow(2,2)); // Q
    private double measurementScale = 1.0; // H
    private double measurementNoise = Math.pow(4,2); // R
    private double errorCovariance = 20; // P

    public double getEstimate() {
        return estimate;
    }

    /**
     * Updates the signal estimate with the most recent measurement.
     */
    public void update(double measurement) {
        updateCount++;
        if (!initialized) {
            initialized = true;
            estimate = measurement;
        } else {
            // projection
            estimate = stateTransition * estimate
                    + controlGain * controlInput;
            errorCovariance = stateTransition * errorCovariance
                    * stateTransition + processNoise;

            double denominator = measurementScale * errorCovariance
                    * measurementScale + measurementNoise;

            // With the defaults, the second update gives P = 20 + 4 = 24 and gain 24 / (24 + 16) =
            // 0.6, moving the estimate 60% toward the measurement; P then falls to 9.6, so the
            // gain shrinks on later calls.
            double kalmanGain = errorCovariance * measurementScale
                    / denominator;

            estimate = estimate
                    + kalmanGain
                    * (measurement - measurementScale * estimate);
            errorCovariance = errorCovariance - kalmanGain * measurementScale
                    * errorCovariance;
        }
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}
