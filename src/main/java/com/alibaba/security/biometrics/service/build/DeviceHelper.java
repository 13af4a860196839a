package com.alibaba.security.biometrics.service.build;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Locale;

/**
 * 传感器数据采集：最近的加速度读数和陀螺仪数据（自开始采集起的毫秒数:x|y|z）
 */
public class DeviceHelper {
    private SensorEventListener sensorCallback;
    private float[] accelerometer;
    private final long gyroStartTime = System.currentTimeMillis();
    private String gyroData;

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
