/*
 * Detects shakes from accelerometer events by measuring how much the total acceleration changes
 * between consecutive events and feeding that change into a decaying sum. Each event for which the
 * sum is above the threshold calls the listener's onShake. The TypedSensorListener base class
 * passes only accelerometer events to onEvent. ipc$super and the private super$ helpers route
 * forwarded calls back to the base-class implementations.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 摇晃探测器
 *
 */
public class ShakeDetector2 extends TypedSensorListener {

    public static transient volatile IpChange $ipChange;

    private final float threshold;
    private final long timeoutMillis;
    /**
     * Starts at standard gravity so that a device at rest produces a first delta near zero rather
     * than a jump of about 9.8.
     */
    private float lastMagnitude = 9.80665f;
    private float filteredDelta;
    private long lastShakeTime = System.currentTimeMillis();
    /**
     * Set on each detection and cleared after timeoutMillis of quiet, but within this class it
     * only gates its own reset.
     */
    private boolean shaking = false;

    private final OnShakeListener listener;

    public ShakeDetector2(float threshold, long timeoutMillis, OnShakeListener listener) {
        super(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
        this.threshold = threshold;
        this.timeoutMillis = timeoutMillis;
    }

    public ShakeDetector2(OnShakeListener listener) {
        this(12f, 1500L, listener);
    }

    @Override
    public void onEvent(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/SensorEvent;)V", new Object[]{ this, event });
        }
        else {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float lastLastMagnitude = lastMagnitude;
            lastMagnitude = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = lastMagnitude - lastLastMagnitude;
            // Each step keeps 90% of the previous sum and adds the new delta. For deltas of 5, 5,
            // 5 the sum goes 5, 9.5, 13.55, so the third event passes the default threshold of 12.
            // A steady magnitude gives a delta of 0, and the sum decays toward zero.
            filteredDelta = filteredDelta * 0.9f + delta; // 高通滤波,消除重力影响并有符号
            if (filteredDelta > threshold) {
                lastShakeTime = System.currentTimeMillis();
                shaking = true;
                // Fires on every event while the sum stays above the threshold, so one vigorous
                // shake can call onShake several times in a row; the listener must be non-null.
                listener.onShake();
            }
            else {
                // Only resets the shaking flag once timeoutMillis pass without an event above the
                // threshold; it does not affect when onShake fires.
                if (System.currentTimeMillis() - lastShakeTime > timeoutMillis) {
                    if (shaking) {
                        shaking = false;
                    }
                }
            }
        }
    }

    // Routes a patched super call to the matching superclass method by signature hash
    public static Object ipc$super(ShakeDetector2 detector, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -423226234:
                detector.super$onAccuracyChanged((Sensor) args[0], ((Number) args[1]).intValue());
                break;
            case 615537272:
                detector.super$onSensorChanged((SensorEvent) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "tb/etm"));
        }
        return null;
    }

    public interface OnShakeListener {

        void onShake();

    }

    /**
     * These private bridges let ipc$super reach the base-class methods, which an outside caller
     * cannot call through super.
     */
    private void super$onAccuracyChanged(Sensor sensor, int accuracy) {
        super.onAccuracyChanged(sensor, accuracy);
    }

    private void super$onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
    }
}
