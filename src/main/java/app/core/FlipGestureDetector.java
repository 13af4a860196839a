/*
 * Reports a flip when the accelerometer's z value enters the face-up or face-down band that the
 * detector was not already in.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class FlipGestureDetector extends TypedSensorListener {
    private final FlipListener listener;
    private int state;

    public FlipGestureDetector(FlipListener listener) {
        super(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
        this.state = 0;
    }

    @Override
    public void onEvent(SensorEvent sensorEvent) {
        float values = sensorEvent.values[2];
        // The bands are 9 to 10 and -10 to -9, and values between them leave state unchanged. For
        // example, readings 9.5, 5.0 and 9.6 call onFaceUp only once.
        if (values > 9.0f && values < 10.0f && state != 1) {
            this.state = 1;
            this.listener.onFaceUp();
        } else if (values > -10.0f && values < -9.0f && state != 2) {
            this.state = 2;
            this.listener.onFaceDown();
        }
    }

    public interface FlipListener {
        void onFaceDown();

        void onFaceUp();
    }
}
