/*
 * Routes Android sensor events by sensor type. Accelerometer events go to an optional callback
 * that DeviceHelper returns for the collector, and are then recorded. Gyroscope readings become a
 * timestamped string stored through DeviceHelper, and EventTracker reports that string once per
 * report interval. Light readings update the illuminance in the shared ABDetectContext. Game
 * rotation vector, linear acceleration, gravity and uncalibrated gyroscope events are ignored, and
 * anything thrown is logged rather than propagated.
 */
package com.alibaba.security.biometrics.service.build;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.ABDetectContext;

public class MotionSensorListener implements SensorEventListener {

    /**
     * Passed to every DeviceHelper static accessor below, which reads and writes the callback, the
     * gyro start time and the gyro data for this collector.
     */
    public final DeviceHelper collector;

    public MotionSensorListener(DeviceHelper collector) {
        this.collector = collector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event != null && null != event.sensor && event.sensor.getType() != Sensor.TYPE_GAME_ROTATION_VECTOR) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) { // 加速度传感器
                    // The callback is optional, so it is null-checked before it is called.
                    if (DeviceHelper.getSensorCallback(collector) != null) {
                        DeviceHelper.getSensorCallback(collector).onSensorChanged(event);
                    }
                    DeviceHelper.recordAccelerometer(collector, event);
                    return;
                } else if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) { // 线性加速度传感器
                    return;
                } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) { // 陀螺仪传感器
                    float[] values = event.values;
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];
                    // Elapsed milliseconds since the gyro start time. For example, a start of 1000
                    // and a current time of 1250 give a string of the form "250:x|y|z".
                    long timeInterval = System.currentTimeMillis() - DeviceHelper.getGyroStartTime(collector);
                    DeviceHelper.setGyroData(collector,
                            timeInterval + ":" + DeviceHelper.formatGyroValue(collector, x) + "|" + DeviceHelper.formatGyroValue(collector, y) + "|" + DeviceHelper
                                    .formatGyroValue(collector, z));
                    long curTime = System.currentTimeMillis();
                    // A report interval of zero or less disables reporting. For example, with an
                    // interval of 500, a last report at 1000 and a current time of 1600, it
                    // reports and the last report time becomes 1600, so the next report waits a
                    // full interval.
                    if (EventTracker.getInstance().getReportInterval() > 0
                            && curTime - EventTracker.getInstance().getLastReportTime() >= EventTracker.getInstance().getReportInterval()) {
                        // 更新上次上报时间
                        EventTracker.getInstance().setLastReportTime(curTime);
                        Bundle bundle = new Bundle();
                        bundle.putString("gyro_data", DeviceHelper.getGyroData(collector));
                        EventTracker.getInstance().track("11001", bundle);
                    }
                    return;
                } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY
                        || event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) { // 重力传感器,陀螺仪未校准传感器
                    return;
                } else if (event.sensor.getType() == Sensor.TYPE_LIGHT) { // 光照强度感应器
                    // The lux value comes from values[0]. No return is needed because this is the
                    // last branch.
                    ABDetectContext.getInstance().setIlluminance(event.values[0]);
                }
            }
        } catch (Throwable e) {
            // This catch keeps a malformed event, such as a gyroscope event with fewer than three
            // values, from escaping into the sensor dispatch.
            EventTracker.getInstance().logError(e);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
