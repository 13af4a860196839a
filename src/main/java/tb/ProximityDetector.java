package tb;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/** Tells its listener when something comes near the phone's earpiece or goes away (the proximity sensor below or at its range). */
public class ProximityDetector extends SensorDetector {
    public interface Listener {
        void onNear();

        void onFar();
    }

    private final Listener listener;
    private int lastState;

    public ProximityDetector(Listener listener) {
        super(Sensor.TYPE_PROXIMITY);
        this.listener = listener;
    }

    @Override
    protected void onSensorEvent(SensorEvent event) {
        float range = event.sensor != null ? event.sensor.getMaximumRange() : 5f;
        boolean near = event.values[0] < range;
        int state = near ? 1 : 2;
        if (state == lastState) {
            return;
        }
        lastState = state;
        if (near) {
            listener.onNear();
        } else {
            listener.onFar();
        }
    }
}
