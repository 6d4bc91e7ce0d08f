/*
 * Create it with a Context, set a listener, then call start() to register at game rate and stop()
 * to unregister. Each accelerometer reading is turned into a force in g, and onShake fires once
 * per reading over the limit, so one vigorous shake can fire it several times in a row.
 */
package com.taltevo.android.plugin.accesscontrol.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells when the phone is shaken: between start() and stop() it listens to the accelerometer and calls the listener
 * for each reading stronger than SHAKE_THRESHOLD_GRAVITY times gravity.
 */
public class ShakeListener implements SensorEventListener {
    /**
     * Gravity alone gives about 1 g, so a phone lying still never passes this limit.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    /**
     * Does nothing on a phone without an accelerometer.
     */
    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For example, readings (20, 15, 9.81) m/s² give about 2.04, 1.53 and 1.0 g, so the force
        // is sqrt(7.5) ≈ 2.74 g, above 2.5, and counts as a shake.
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        // Readings taken before a listener is set are dropped.
        if (gForce > SHAKE_THRESHOLD_GRAVITY && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
