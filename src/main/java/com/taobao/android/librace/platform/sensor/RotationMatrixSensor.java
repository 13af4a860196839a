/*
 * Derives a 4x4 rotation matrix from accelerometer and magnetometer readings. Both sensors are
 * registered at game rate. Each event low-pass filters its own vector.
 * SensorManager.getRotationMatrix then combines the filtered gravity and geomagnetic vectors, and
 * on success the result and the event timestamp go into cachedMatrix under the object's lock.
 * getValue copies cachedMatrix out under that lock. stop unregisters both sensors and resets
 * cachedMatrix to identity and the timestamp to 0.
 */
package com.taobao.android.librace.platform.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.taobao.android.librace.platform.SensorSource;

public class RotationMatrixSensor implements SensorEventListener, SensorSource {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private boolean started = false;

    public RotationMatrixSensor(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public boolean isReady() {
        return started;
    }

    @Override
    public void start() {
        if (!started) {
            this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);
            this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_GAME);
            started = true;
        }
    }

    @Override
    public void stop() {
        if (!started) return;
        // One call with this listener removes both sensor registrations.
        this.sensorManager.unregisterListener(this);
        synchronized (this) {
        this.cachedMatrix[0] = 1.0f;
        this.cachedMatrix[1] = 0.0f;
        this.cachedMatrix[2] = 0.0f;
        this.cachedMatrix[3] = 0.0f;
        this.cachedMatrix[4] = 0.0f;
        this.cachedMatrix[5] = 1.0f;
        this.cachedMatrix[6] = 0.0f;
        this.cachedMatrix[7] = 0.0f;
        this.cachedMatrix[8] = 0.0f;
        this.cachedMatrix[9] = 0.0f;
        this.cachedMatrix[10] = 1.0f;
        this.cachedMatrix[11] = 0.0f;
        this.cachedMatrix[12] = 0.0f;
        this.cachedMatrix[13] = 0.0f;
        this.cachedMatrix[14] = 0.0f;
        this.cachedMatrix[15] = 1.0f;
        this.timestamp = 0;
        }
        started = false;
    }

    /**
     * Filtered vectors start at zero, so early values are scaled down. One accelerometer sample of
     * 9.8 gives 0.03 × 9.8 ≈ 0.29.
     */
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    /**
     * The 16-element arrays make getRotationMatrix write the 4x4 form, which is the size getValue
     * copies.
     */
    private float[] rotationMatrix = new float[16];
    private float[] inclinationMatrix = new float[16];
    private float[] cachedMatrix = new float[16];
    private long timestamp = 0;

    @Override
    public long getValue(int type, float[] matrix) {
        synchronized (this) {
            System.arraycopy(this.cachedMatrix, 0, matrix, 0, 16);
        }
        // Event time in nanoseconds, or 0 before the first successful computation and after stop.
        return timestamp;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each update keeps 97% of the previous filtered value and adds 3% of the new sample. With
        // a previous value of 9.0 and a sample of 10.0, the result is 0.97 × 9 + 0.03 × 10 = 9.03.
        // This damps jitter but adds lag.
        final float alpha = 0.97f;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
            gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
            gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
            geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
            geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
        }
        // The matrix is recomputed after an event from either sensor, using the latest filtered
        // values of both.
        float Ro[] = rotationMatrix;
        float I[] = inclinationMatrix;
        boolean success = SensorManager.getRotationMatrix(Ro, I, gravity, geomagnetic);
        // A failed computation leaves cachedMatrix and the timestamp unchanged, so readers keep
        // the last good matrix.
        if (success) {
            synchronized (this) {
                System.arraycopy(Ro, 0, this.cachedMatrix, 0, 16);
                this.timestamp = event.timestamp;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
