package tb;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** A detector of DeviceService: listens to one sensor type and turns its events into its listener's calls. */
public abstract class SensorDetector implements SensorEventListener {
    private final int sensorType;

    protected SensorDetector(int sensorType) {
        this.sensorType = sensorType;
    }

    public int getSensorType() {
        return sensorType;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event != null && event.values != null && event.values.length > 0) {
            onSensorEvent(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    protected abstract void onSensorEvent(SensorEvent event);
}
