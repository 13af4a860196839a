package tb;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/** Tells its listener when the phone turns face up or face down (the sign of gravity on its z axis), once per change. */
public class FlipDetector extends SensorDetector {
    private static final float FLIP_THRESHOLD = 9f;

    public interface Listener {
        void onFaceUp();

        void onFaceDown();
    }

    private final Listener listener;
    private int lastSide;

    public FlipDetector(Listener listener) {
        super(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
    }

    @Override
    protected void onSensorEvent(SensorEvent event) {
        float z = event.values.length > 2 ? event.values[2] : 0f;
        if (z > FLIP_THRESHOLD && lastSide != 1) {
            lastSide = 1;
            listener.onFaceUp();
        } else if (z < -FLIP_THRESHOLD && lastSide != 2) {
            lastSide = 2;
            listener.onFaceDown();
        }
    }
}
