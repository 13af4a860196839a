/*
 * Marks shaking when the acceleration magnitude changes by more than threshold between consecutive
 * events. It clears shaking on a later event once durationMs has passed since the last such jump.
 */
package app.core;

import android.hardware.SensorEvent;

public class ShakeDetector extends TypedSensorListener {
    private float threshold;
    private float lastMagnitude;
    private long lastTimeMs;
    private boolean shaking;
    private long durationMs;

    protected ShakeDetector() {
        super(null);
    }

    @Override
    public void onEvent(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        float lastMag = lastMagnitude;
        // For example, magnitudes of 9.8 and then 15.0 differ by 5.2, which sets shaking when
        // threshold is below 5.2.
        lastMagnitude = (float) Math.sqrt((x * x) + (y * y) + (z * z));
        if (Math.abs(lastMagnitude - lastMag) > threshold) {
            lastTimeMs = System.currentTimeMillis();
            shaking = true;
        } else if (System.currentTimeMillis() - lastTimeMs > durationMs && shaking) {
            shaking = false;

        }
    }

    public interface ShakeListener {
    }
}
