package tb;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/** Tells its listener which side of the phone is up (top, bottom, right or left), from gravity on its x and y axes (the axis pointing up reads about +9.8), once per change. */
public class OrientationDetector extends SensorDetector {
    private static final float SIDE_THRESHOLD = 7f;

    public interface Listener {
        void onTop();

        void onBottom();

        void onRight();

        void onLeft();
    }

    private final Listener listener;
    private int lastSide;

    public OrientationDetector(Listener listener) {
        super(Sensor.TYPE_ACCELEROMETER);
        this.listener = listener;
    }

    @Override
    protected void onSensorEvent(SensorEvent event) {
        if (event.values.length < 2) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        int side = 0;
        if (y > SIDE_THRESHOLD) {
            side = 1;
        } else if (y < -SIDE_THRESHOLD) {
            side = 2;
        } else if (x > SIDE_THRESHOLD) {
            side = 3;
        } else if (x < -SIDE_THRESHOLD) {
            side = 4;
        }
        if (side == 0 || side == lastSide) {
            return;
        }
        lastSide = side;
        switch (side) {
            case 1:
                listener.onTop();
                break;
            case 2:
                listener.onBottom();
                break;
            case 3:
                listener.onRight();
                break;
            default:
                listener.onLeft();
                break;
        }
    }
}
