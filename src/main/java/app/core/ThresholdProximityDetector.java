/*
 * Treats the light level as a proximity signal, calling onNear below the threshold and onFar
 * otherwise, on every event.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class ThresholdProximityDetector extends TypedSensorListener {
    private final ThresholdListener listener;
    private final float threshold;

    /**
     * f is compared against values[0], the light sensor's lux reading, and a reading equal to f
     * counts as far.
     */
    public ThresholdProximityDetector(float f, ThresholdListener thresholdListener) {
        super(Sensor.TYPE_LIGHT);
        this.threshold = f;
        this.listener = thresholdListener;
    }

    @Override
    public void onEvent(SensorEvent sensorEvent) {
        if (sensorEvent.values[0] < this.threshold) {
            this.listener.onNear();
        } else {
            this.listener.onFar();
        }
    }

    public interface ThresholdListener {
        void onNear();

        void onFar();
    }
}
