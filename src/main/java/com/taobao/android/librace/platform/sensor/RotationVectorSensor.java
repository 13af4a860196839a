/*
 * Converts TYPE_ROTATION_VECTOR events straight into a 4x4 rotation matrix with
 * SensorManager.getRotationMatrixFromVector. start registers the listener at game rate. Events
 * write the matrix and timestamp under the object's lock, getValue copies them out under that
 * lock, and stop unregisters the listener and resets the matrix to identity and the timestamp to
 * 0. isReady reports only that start ran, so before the first event getValue yields an all-zero
 * matrix and timestamp 0.
 */
package com.taobao.android.librace.platform.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.taobao.android.librace.platform.SensorSource;

public class RotationVectorSensor implements SensorEventListener, SensorSource {

    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean started = false;

    public RotationVectorSensor(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public boolean isReady() {
        return started;
    }

    @Override
    public void start() {
        if (!started) {
            this.sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_GAME);
            started = true;
        }
    }

    @Override
    public void stop() {
        if (!started) return;
        this.sensorManager.unregisterListener(this);
        synchronized (this) {
        this.matrix[0] = 1.0f;
        this.matrix[1] = 0.0f;
        this.matrix[2] = 0.0f;
        this.matrix[3] = 0.0f;
        this.matrix[4] = 0.0f;
        this.matrix[5] = 1.0f;
        this.matrix[6] = 0.0f;
        this.matrix[7] = 0.0f;
        this.matrix[8] = 0.0f;
        this.matrix[9] = 0.0f;
        this.matrix[10] = 1.0f;
        this.matrix[11] = 0.0f;
        this.matrix[12] = 0.0f;
        this.matrix[13] = 0.0f;
        this.matrix[14] = 0.0f;
        this.matrix[15] = 1.0f;
        this.timestamp = 0;
        }
        started = false;
    }

    /**
     * The 16-element length makes getRotationMatrixFromVector fill the 4x4 form.
     */
    private float[] matrix = new float[16];
    private long timestamp = 0;

    @Override
    public long getValue(int type, float[] m) {
        synchronized (this) {
            System.arraycopy(this.matrix, 0, m, 0, 16);
        }
        // Event time in nanoseconds, or 0 before the first event and after stop.
        return timestamp;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        synchronized (this) {
            SensorManager.getRotationMatrixFromVector(this.matrix, event.values);
            this.timestamp = event.timestamp;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
