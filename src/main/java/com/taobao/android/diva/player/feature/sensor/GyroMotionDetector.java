/*
 * Shares one gyroscope registration among several rotation listeners and turns each sensor event
 * into a per-listener angle on one chosen axis. startMonitor adds or replaces an entry and asks
 * the SensorManager to register only when the list then holds exactly one entry. stopMonitor
 * unregisters only once the list is empty, so each start must be paired with a stop using the same
 * listener object. onSensorChanged walks the shared list, integrates the axis rate over the time
 * between events and hands the result to each entry, which decides whether to call back. Pause,
 * resume, loop and offset calls find entries by listener identity and change only that entry's
 * state.
 */
package com.taobao.android.diva.player.feature.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * 陀螺仪实现
 * 多个监听者共用一次传感器注册，在onSensorChanged中分别进行事件通知
 */
public class GyroMotionDetector implements SensorEventListener, MotionDetector {

    /**
     * Entries are matched by reference equality of their listener, and there is at most one per
     * listener because startMonitor removes the old entry before adding the new one.
     */
    private ArrayList<ListenerEntry> listeners;
    /**
     * When true, onSensorChanged maps the gravity component on the axis to an angle instead of
     * integrating, and stopMonitor unregisters from the accelerometer.
     */
    private boolean useAccelerometer = false;

    private GyroMotionDetector() {
        listeners = new ArrayList<ListenerEntry>(5);
    }

    /**
     * 单例形式获取实例
     */
    public static GyroMotionDetector getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created the first time InstanceHolder is used, and the class loader does that once, so
         * every getInstance call returns the same detector and the same listener list.
         */
        private static final GyroMotionDetector INSTANCE = new GyroMotionDetector();

        public static GyroMotionDetector getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 开始监控旋转 有多个监听者，避免重复调用注册传感器
     * 
     * @param axis 轴
     * @param sensitivity 灵敏度
     * @param min 下限
     * @param max 上限
     * @return 注册是否成功
     */
    public boolean startMonitor(Context context, OnRotationListener listener, Axis axis, float sensitivity, float min, float max, boolean loop) {

        if (listener == null) {
            return false;
        }
        // 灵敏度不为正数时默认为1
        sensitivity = sensitivity > 0 ? sensitivity : 1.0f;
        // The caller passes sensitivity, min and max in degrees. min and max are turned into
        // radians here, while the ListenerEntry constructor converts sensitivity itself, so a
        // non-positive value ends up as 1 degree.
        ListenerEntry listenerItem = new ListenerEntry.Builder().setSensitivity(sensitivity).setAxis(axis).setMin((float) Math.toRadians(min)).setMax((float) Math.toRadians(max)).setLoop(loop).setListener(listener).build();
        // 避免重复listener注册
        int uniqueIndex = -1;
        // Starting again with the same listener object replaces its entry, which also resets its
        // accumulated angle and timestamp to zero.
        for (int j = 0; j < listeners.size(); j++) {
            if (listeners.get(j).listener == listener) {
                uniqueIndex = j;
                break;
            }
        }
        if (uniqueIndex != -1)
            listeners.remove(uniqueIndex);
        listeners.add(listenerItem);
        // 如果有其他可用监听项，不需要，可以不注册了
        if (listeners.size() > 1) {
            return true;
        }
        // Reached only when this entry is the sole one, including when it replaced the only
        // existing entry, so registration is requested again in that case.
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensorDefault = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Without a gyroscope the entry just added is dropped, so the list stays empty and a later
        // start will try to register again.
        if (sensorDefault == null) {
            Log.e(TAG, "[startMonitor] no gyro sensor, abort...");
            listeners.remove(listenerItem);
            return false;
        }
        // SENSOR_DELAY_UI sets the event rate, and the result of registerListener goes straight
        // back to the caller.
        boolean result = sm.registerListener(this, sensorDefault, SensorManager.SENSOR_DELAY_UI);
        return result;
    }

    /**
     * 设置循环
     */
    public void setLoop(OnRotationListener listener, boolean loop) {
        for (int j = 0; j < listeners.size(); j++) {
            if (listeners.get(j).listener == listener) {
                listeners.get(j).setLoop(loop);
                break;
            }
        }
    }

    /**
     * 结束监控
     */
    public void stopMonitor(Context context, OnRotationListener listener) {
        int uniqueIndex = -1;
        for (int j = 0; j < listeners.size(); j++) {
            if (listeners.get(j).listener == listener) {
                uniqueIndex = j;
                break;
            }
        }
        if (uniqueIndex != -1)
            listeners.remove(uniqueIndex);
        // Other entries still rely on the shared registration, so the sensor stays on until the
        // last listener stops; stopping an unknown listener while others remain does nothing.
        if (listeners.size() > 0) {
            return;
        }

        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensorDefault = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Unregisters from whichever sensor type onSensorChanged is treating the events as coming
        // from.
        if (useAccelerometer) {
            sensorDefault = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensorDefault == null) {
            Log.e(TAG, "[stopMonitor] no gyro sensor, abort...");
        } else {
            sm.unregisterListener(this, sensorDefault);
        }
    }

    /**
     * 暂停监控
     */
    public void pauseListener(OnRotationListener listener) {
        for (int j = 0; j < listeners.size(); j++) {
            if (listeners.get(j).listener == listener) {
                listeners.get(j).setPaused(true);
                break;
            }
        }
    }

    /**
     * 恢复监控
     */
    public void resumeListener(OnRotationListener listener) {
        for (int j = 0; j < listeners.size(); j++) {
            if (listeners.get(j).listener == listener) {
                listeners.get(j).setPaused(false);
                // 暂停期间时间戳已发生改变
                listeners.get(j).setTimestamp(0);
                break;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each entry keeps its own timestamp, so an entry added mid-stream starts integrating from
        // its own first event.
        for (int j = 0; j < listeners.size(); j++) {
            ListenerEntry item = listeners.get(j);

            // 未指定单轴的不处理
            if (item.axis == null || item.axis == Axis.ALL) {
                continue;
            }

            // 暂停不监听
            if (item.isPaused()) {
                continue;
            }

            // 本次事件时间戳
            long timestamp = event.timestamp;
            // 首次事件只记录时间戳
            if (item.getTimestamp() == 0) {
                item.setTimestamp(timestamp);
                continue;
            }
            // The sign is flipped, and getAxisRate returns 0 for magnitudes up to 0.1 rad/s, so
            // slow drift never moves the angle.
            float rate = -getAxisRate(event.values, item.axis);

            // 弧度/S（rad/s）,转换系数为 1.0
            if (!useAccelerometer && Math.abs(rate) >= 2.0f) {
                Log.e(TAG, "[onSensorChanged] rate :" + rate + "to fast, skip to invoke callbacks.");
                // The timestamp still advances, so the skipped interval is not integrated later at
                // a different rate.
                item.setTimestamp(timestamp);
                continue;
            }

            if (useAccelerometer) {
                float angle = getAxisGravity(event.values, item.axis);
                // Maps the gravity component linearly onto the upper bound, e.g. 4.905 m/s² with
                // max 0.5 rad gives 0.25 rad; setAngle neither wraps nor clamps.
                item.setAngle(angle / 9.81f * item.max);
            } else {
                // 角速度对时间（纳秒）积分得到角度变化（弧度）
                float angle = 1.0f * rate * (timestamp - item.getTimestamp()) / 1000000000.0f;
                // For example, 0.5 rad/s over 20,000,000 ns gives 0.5 * 0.02 = 0.01 rad.
                // advanceAngle then wraps or clamps it into min..max before deciding whether to
                // notify.
                item.advanceAngle(angle);
            }
            item.setTimestamp(event.timestamp);
        }
    }



    /**
     * 为监听者的当前角度增加偏移（角度制）
     */
    public void applyOffset(OnRotationListener listener, float angle) {
        // addOffset neither wraps, clamps nor notifies, so the shifted angle is reported only
        // after a later sensor event moves it past the sensitivity.
        for (int j = 0; j < listeners.size(); j++) {
            if (listeners.get(j).listener == listener) {
                listeners.get(j).addOffset(angle);
                break;
            }
        }
    }

    /**
     * 获取相应轴的角速度，绝对值不超过0.1时视为0
     */
    private float getAxisRate(float[] values, Axis axis) {
    	float rate = 0.0f;
        switch (axis) {
            case YAW:
                rate = values[2];
                break;
            case ROLL:
                rate = values[1];
                break;
            case PITCH:
                rate = values[0];
                break;
        }

        // This is a dead zone: 0.08 becomes 0 while -0.15 is kept. ALL gives 0 because no case
        // matches it.
        return (Math.abs(rate) > 0.1f ? rate : 0.0f);
    }

    /**
     * The axis mapping differs from getAxisRate: ROLL reads values[0] and PITCH reads values[1]
     * here, and the value is returned raw, without a dead zone.
     */
    private float getAxisGravity(float[] values, Axis axis) {
    	float rate = 0.0f;
        switch (axis) {
            case YAW:
                rate = values[2];
                break;
            case ROLL:
                rate = values[0];
                break;
            case PITCH:
                rate = values[1];
                break;
        }

        return rate;
    }
	/**
	 * Accuracy changes are ignored; only onSensorChanged drives the listeners.
	 */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

    private static final String TAG = "diva_GyroMotionDetector";
}
