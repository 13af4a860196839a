package tb;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/** Tells its listener when the phone is shaken: the acceleration beyond gravity passes a threshold. */
public class ShakeDetector extends SensorDetector {
    private static final float SHAKE_THRESHOLD = 13f;

    public interface Listener {
        void onShake();
    }

    private final Listener listener;

    public ShakeDetector(Listener listener) {
        super(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
    }

    @Override
    protected void onSensorEvent(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double extra = Math.sqrt(x * x + y * y + z * z) - 9.80665f;
        if (extra > SHAKE_THRESHOLD) {
            listener.onShake();
        }
    }
}
