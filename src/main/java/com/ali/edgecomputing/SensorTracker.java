package com.ali.edgecomputing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.HashMap;

import app.media.DataCollector2;

/**
 * Process-wide listener that forwards raw accelerometer and gyroscope readings to DataCollector2.
 * Get it only through getInstance().
 */
public class SensorTracker implements SensorEventListener {

    public static final String TAG = "SensorTracker";
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor gyroscope;

    private volatile boolean started = false;
    private volatile boolean initialized = false;

    public static SensorTracker getInstance() {
        return SensorTrackerHolder.getInstance();
    }

    // 传入Context
    public void init(Context context) {
        if(context == null) {
            return;
        }
        // The body runs once. Later calls return here, so a different Context passed afterwards is
        // ignored. If setup throws, initialized stays false and the next call retries.
        if (initialized) {
            return;
        }
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // A resume() that arrives before init leaves started set, so registration happens here
            // instead.
            if (started) {
                registerSensors();
            }
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (sensorManager == null && accelerometer == null && gyroscope == null) {
            started = false;
        }
        unregisterSensors();
    }

    public void resume() {
        if (sensorManager == null && accelerometer == null && gyroscope == null) {
            started = true;
        }
        registerSensors();
    }

    private void registerSensors() {
        if (sensorManager == null) {
            return;
        }
        if(!DataCollector.SENSOR_FETCH_OPEN) {
            return;
        }
        // isWakeUpSensor and the four-argument registerListener need API 21. Below that, nothing
        // is registered.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (accelerometer != null) {
                if (accelerometer.isWakeUpSensor()) {
                    // For wake-up sensors, a max report latency of 5000 microseconds lets the
                    // system batch events for up to 5 ms.
                    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, 5000);
                } else {
                    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
            if (gyroscope != null) {
                if (gyroscope.isWakeUpSensor()) {
                    sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL, 5000);
                } else {
                    sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    private void unregisterSensors() {
        if (sensorManager == null) {
            return;
        }
        // This uses the same API 21 gate as registration. unregisterListener(this) removes both
        // sensors in one call.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Both handled types report x, y, z in values[0..2]. Shorter or missing arrays are
        // dropped.
        if (event == null || event.sensor == null || event.values == null || event.values.length < 3) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("0", event.values[0]);
            values.put("1", event.values[1]);
            values.put("2", event.values[2]);

            // Keys "0", "1", "2" hold x, y, z as Float. The key is the wall-clock time of
            // delivery, not event.timestamp.
            DataCollector2.getInstance().commit("acce_sensor", "acce", Long.toString(System.currentTimeMillis()), values);
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("0", event.values[0]);
            values.put("1", event.values[1]);
            values.put("2", event.values[2]);

            DataCollector2.getInstance().commit("gyro_sensor", "gyro", Long.toString(System.currentTimeMillis()), values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // NOP
    }

    /**
     * The instance is built when this holder class is first initialised. Class initialisation
     * makes that thread-safe without locking.
     */
    public static class SensorTrackerHolder {
        private final static SensorTracker instance = new SensorTracker();

        public static SensorTracker getInstance() {
            return instance;
        }
    }
}
