/*
 * Construction registers the listener at once, and stop and start unregister and register it
 * again. release also drops the callback, so events after it do nothing. Events come through a
 * handler on the main looper, so onSensorChanged and startShake run on the UI thread.
 */
package com.dalribex.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Shake detector: listens to the accelerometer from its construction and, on the main thread,
 * tells the callback when the acceleration on any axis passes the threshold.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * In m/s²; a phone at rest reads about 9.8 on the axis that points up.
     */
    private static final float SHAKE_THRESHOLD = 15.0F;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AnimationCallback callback;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        start();
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        // SENSOR_DELAY_UI sets a rate suited to the UI, and passing mainHandler makes the sensor
        // events arrive on the main thread.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI, mainHandler);
    }

    public void stop() {
        // Unregisters this listener from every sensor it was registered on.
        sensorManager.unregisterListener(this);
    }

    public void release() {
        stop();
        callback = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Listening starts before a callback is set, so a shake may come without one.
        if (callback == null) {
            return;
        }
        // Each of x, y and z is tested alone, not the combined magnitude. A reading of 0, 9.8, 16
        // fires on z, while 10, 10, 9.8 (about 17 combined) does not fire, because no single axis
        // passes 15.
        for (int i = 0; i < 3; i++) {
            if (Math.abs(event.values[i]) > SHAKE_THRESHOLD) {
                callback.startShake();
                // Returning after the first matching axis keeps one event from calling startShake
                // more than once, but each further event over the threshold calls it again.
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
