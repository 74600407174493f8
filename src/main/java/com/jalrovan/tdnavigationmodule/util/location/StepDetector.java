/*
 * Detects walking steps from accelerometer events. Each event's vector magnitude is compared with
 * the previous one to find peaks and troughs. A peak counts as a step when it comes late enough
 * after the last step and rises high enough above the trough. Each accepted step notifies the
 * StepListener and pushes the peak-to-trough amplitude into a four-slot window whose mean picks a
 * step length. checkThreshold records peakValue and troughValue, and detectStep tests them.
 */
package com.jalrovan.tdnavigationmodule.util.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener {


    public static int stepCount = 0;
    /**
     * Static, so every instance writes the same latest magnitude.
     */
    public static float magnitude = 0;

    StepListener listener;
    float stepLength;

    public StepDetector(Context context) {
        stepLength = 2.0f;

    }

    public void setListener(StepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                computeMagnitude(event);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    // 对加速度传感器值取值
    private synchronized void computeMagnitude(SensorEvent event) {
        // At rest this stays near gravity, about 9.8, below the 10.76 lower bound for a peak.
        magnitude = (float) Math.sqrt(Math.pow(event.values[0], 2)
                + Math.pow(event.values[1], 2) + Math.pow(event.values[2], 2));
        detectStep(magnitude);
    }


    long lastStepTime, previousStepTime;
    long currentTime;
    float lastMagnitude;
    float peakValue, troughValue;

    // 检测一步是否开始
    public void detectStep(float stepValue) {
        boolean movement = false;

        // The first sample only seeds lastMagnitude; a reading of exactly 0 is also treated as a
        // first sample.
        if (lastMagnitude == 0) {
            lastMagnitude = stepValue;
        } else {
            movement = checkThreshold(stepValue, lastMagnitude);
        }

        // 不能大于sensor 上限频率
        if (movement) {
            previousStepTime = lastStepTime;
            currentTime = System.currentTimeMillis();

            // Example: peak 12.5 and trough 8.9 differ by 3.6, so the step counts if at least 200
            // ms have passed since the last accepted step.
            if (currentTime - previousStepTime >= 200 &&
                    (peakValue - troughValue) >= 3) {
                if (listener != null) listener.onStep(System.currentTimeMillis());
                lastStepTime = currentTime;
                stepLength = pushSample(peakValue - troughValue);
            }

        }

        lastMagnitude = stepValue;
    }


    final int windowSize = 4;
    final float minAmplitude = 3; // 波峰波谷差值
    float[] window = new float[windowSize];
    int windowFill = 0;
    boolean aboveThreshold = false;
    int consecutiveAbove = 0;
    int previousRun = 0;
    boolean wasAbove = false;

    // 判断运动
    public boolean checkThreshold(float stepValue, float lastStepValue) {
        // Example: magnitudes 9, 10, 11, 12, 11 record trough 9 at the first rise and count three
        // rises. The drop to 11 then records peak 12 and returns true. Equal readings count as
        // rises.
        wasAbove = aboveThreshold;

        // 判断当前值与上一次的对比
        if (stepValue >= lastStepValue) {
            aboveThreshold = true;

            consecutiveAbove++;

        } else {// 如果当前值小于上一次值
            previousRun = consecutiveAbove;
            consecutiveAbove = 0;
            aboveThreshold = false;
        }

        // 如果 微震荡，且大于运动的最低限度，则记录波峰，返回true
        if (wasAbove && !aboveThreshold && previousRun >= 2 && lastStepValue >= 10.76 && lastStepValue < 19.6) {
            peakValue = lastStepValue;
            return true;
        } else if (!wasAbove && aboveThreshold) {
            // 如果以前一直小于上一次值（运动） ，当前大于上一次值
            // 则记录波谷
            troughValue = lastStepValue;

            return false;
        }

        return false;
    }


    // 采样，送样
    public float pushSample(float sample) {
        // Until the window holds four amplitudes, the previous step length is returned unchanged,
        // 2.0 at first. After that, the length is computed from the window before the new sample
        // shifts in, so each sample affects only later results.
        float stepLength = this.stepLength;
        if (windowFill < windowSize) {
            window[windowFill++] = sample;
        } else {
            stepLength = computeStepLength(window, windowSize);
            System.arraycopy(window, 1, window, 0, windowSize - 1);
            window[windowSize - 1] = sample;
        }
        return stepLength;
    }

    // 计算步长
    public float computeStepLength(float[] window, int windowSize) {
        float length = 0.0f;
        for (int i = 0; i < windowSize; i++) {
            length += window[i];
        }
        // Divides by the windowSize field, 4. Example: amplitudes 5, 6, 7, 6 average 6, which
        // falls in [4, 7) and gives 2.3.
        length /= this.windowSize;

        float steplength;
        if (length >= 8) {
            steplength = 4.3f;
        } else if (length >= 7 && length < 8) {
            steplength = 3.3f;
        } else if (length >= 4 && length < 7) {
            steplength = 2.3f;
        } else if (length >= 3 && length < 4) {
            steplength = 2.0f;
        } else {
            steplength = 1.3f;
        }
        return steplength;
    }


    public static interface StepListener {
        /**
         * step时间回调
         *
         * @param timeMillis 当前时间（毫秒）
         */
        public void onStep(long timeMillis);
    }

}
