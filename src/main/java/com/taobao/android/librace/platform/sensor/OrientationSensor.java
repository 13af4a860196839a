/*
 * Turns TYPE_ORIENTATION events into a 4x4 rotation matrix. start registers this listener at game
 * rate. Each event rebuilds the matrix and stores the event timestamp under the object's lock, and
 * getValue copies the matrix out under the same lock. stop unregisters the listener and resets the
 * matrix to identity and the timestamp to 0. Before the first event the matrix is all zeros.
 */
package com.taobao.android.librace.platform.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.renderscript.Matrix4f;

import com.taobao.android.librace.platform.SensorSource;

public class OrientationSensor implements SensorEventListener, SensorSource {

    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean started = false;

    public OrientationSensor(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    public boolean isReady() {
        // True as soon as start has registered the listener, even before any event has arrived.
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
            this.computeRotation(event.values, this.matrix);
            this.timestamp = event.timestamp;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    private void computeRotation(float[] values, float[] rotationMatrix) {
        // Builds Rx(pitch)·Ry(roll)·Rz(azimuth) from angles in degrees, which is what
        // Matrix4f.rotate takes. For example, values {90, 0, 0} give a pure 90° turn about z,
        // because rx and ry stay identity.
        Matrix4f rx = new Matrix4f();
        Matrix4f ry = new Matrix4f();
        Matrix4f rz = new Matrix4f();
        rx.rotate(values[1], 1.0f, 0.0f, 0.0f); // pitch
        ry.rotate(values[2], 0.0f, 1.0f, 0.0f); // roll
        rz.rotate(values[0], 0.0f, 0.0f, 1.0f); // azimuth
        // Each multiply replaces rx with rx times the argument, so the order of these two calls
        // fixes the order of rotations.
        rx.multiply(ry);
        rx.multiply(rz);
        System.arraycopy(rx.getArray(), 0, rotationMatrix, 0, 16);
    }
}
