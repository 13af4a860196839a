package com.alibaba.security.biometrics.service.build;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Locale;

/**
 * 传感器数据采集：最近的加速度读数和陀螺仪数据（自开始采集起的毫秒数:x|y|z）
 * For a detection session (StateMachine) it listens to the accelerometer, the gyroscope and the
 * light sensor from init to stop; the accelerometer's events also go to the session.
 */
public class DeviceHelper {
    private SensorEventListener sensorCallback;
    private float[] accelerometer;
    private final long gyroStartTime = System.currentTimeMillis();
    private String gyroData;
    private SensorManager sensorManager;
    private MotionSensorListener motionListener;

    public DeviceHelper(Context context, final StateMachine machine) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorCallback = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                machine.onSensorChanged(event);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    public void init() {
        if (sensorManager == null || motionListener != null) {
            return;
        }
        motionListener = new MotionSensorListener(this);
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(motionListener, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        if (sensorManager != null && motionListener != null) {
            sensorManager.unregisterListener(motionListener);
        }
        motionListener = null;
    }

    public static SensorEventListener getSensorCallback(DeviceHelper helper) {
        return helper.sensorCallback;
    }

    public static void recordAccelerometer(DeviceHelper helper, SensorEvent event) {
        helper.accelerometer = event.values.clone();
    }

    public static long getGyroStartTime(DeviceHelper helper) {
        return helper.gyroStartTime;
    }

    public static void setGyroData(DeviceHelper helper, String data) {
        helper.gyroData = data;
    }

    public static String getGyroData(DeviceHelper helper) {
        return helper.gyroData;
    }

    public static String formatGyroValue(DeviceHelper helper, float value) {
        return String.format(Locale.US, "%.4f", value);
    }
}
