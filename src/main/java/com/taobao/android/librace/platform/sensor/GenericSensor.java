/*
 * Picks one orientation source at construction and forwards isReady, start and stop to it. It
 * prefers the rotation-vector sensor, then the accelerometer with the magnetometer, then the
 * orientation sensor, and uses none if all three are absent. getValue fills a 4x4 matrix: the
 * identity when there is no source, otherwise the source's matrix. Each successful read posts a
 * 5-second stop on the main looper, so the sensors keep running only while values are requested.
 * When the source is not started yet, the call starts it, schedules the stop and returns 0 without
 * writing the matrix.
 */
package com.taobao.android.librace.platform.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.Keep;

import com.taobao.android.librace.platform.SensorSource;

import java.util.TimerTask;

public class GenericSensor implements SensorSource {

    private Context context;
    private SensorManager sensorManager;
    private SensorSource provider;
    private Handler handler;

    public GenericSensor(Context context) {
        this.context = context.getApplicationContext();
        this.sensorManager = ((SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE));
        // Delayed stop tasks posted here run on the main thread.
        this.handler = new Handler(context.getMainLooper());
        if (hasSensor(Sensor.TYPE_ROTATION_VECTOR)) {
            this.provider = new RotationVectorSensor(this.sensorManager);
        } else if (hasSensor(Sensor.TYPE_MAGNETIC_FIELD) && hasSensor(Sensor.TYPE_ACCELEROMETER)) {
            this.provider = new RotationMatrixSensor(this.sensorManager);
        } else if (hasSensor(Sensor.TYPE_ORIENTATION)) {
            this.provider = new OrientationSensor(this.sensorManager);
        }
    }

    private boolean hasSensor(int type) {
        return sensorManager.getDefaultSensor(type) != null;
    }

    @Override
    public boolean isReady() {
        return this.provider != null && this.provider.isReady();
    }

    @Override
    public void start() {
        if (this.provider != null) {
            this.startTask.run();
        }
    }

    private TimerTask startTask = new TimerTask() {
        @Override
        public void run() {
            GenericSensor.this.provider.start();
        }
    };

    @Override
    public void stop() {
        if (this.provider != null) {
            this.stopTask.run();
        }
    }

    private TimerTask stopTask = new TimerTask() {
        @Override
        public void run() {
            // Unregistering runs on the AsyncTask thread pool, not on the main-looper thread that
            // runs this task.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    GenericSensor.this.provider.stop();
                }
            });
        }
    };

    /**
     * Row-major 4x4 identity returned when no source exists. Callers must pass an array of at
     * least 16 floats, or arraycopy throws.
     */
    private float[] identityMatrix = new float[] {
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f,
    };

    @Keep
    @Override
    public long getValue(int type, float[] matrix) {
        if (this.provider == null) {
            System.arraycopy(this.identityMatrix, 0, matrix, 0, 16);
            return 0;
        }
        // the sensor is stopped again once no value has been requested for 5 seconds
        if (this.provider.isReady()) {
            // Removing the stop before posting it again leaves a single pending stop, so the 5000
            // ms countdown restarts on every read.
            this.handler.removeCallbacks(this.stopTask);
            this.handler.postDelayed(this.stopTask, 5000);
            return this.provider.getValue(type, matrix);
        } else {
            // The matrix is left unwritten here. The next call finds the source ready and reads
            // it, which may still hold zeros until the first event arrives.
            this.startTask.run();
            this.handler.postDelayed(this.stopTask, 5000);
            return 0;
        }
    }
}
