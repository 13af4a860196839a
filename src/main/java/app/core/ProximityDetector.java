/*
 * Turns each proximity reading into an onNear or onFar call, on every event rather than only on a
 * change.
 */
package app.core;

import android.hardware.SensorEvent;

public class ProximityDetector extends TypedSensorListener {
    private final ProximityListener listener;

    public ProximityDetector(ProximityListener proximityListener) {
        super(8);
        this.listener = proximityListener;
    }

    @Override
    public void onEvent(SensorEvent sensorEvent) {
        // Any value below the sensor's maximum range counts as near, and exactly the maximum
        // counts as far.
        if (sensorEvent.values[0] < sensorEvent.sensor.getMaximumRange()) {
            this.listener.onNear();
        } else {
            this.listener.onFar();
        }
    }

    public interface ProximityListener {
        void onFar();

        void onNear();
    }
}
