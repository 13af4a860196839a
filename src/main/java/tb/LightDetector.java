package tb;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/** Tells its listener when the ambient light falls below its threshold (lux) or rises back to it, once per change. */
public class LightDetector extends SensorDetector {
    public interface Listener {
        void onDark();

        void onBright();
    }

    private final float threshold;
    private final Listener listener;
    private int lastState;

    public LightDetector(float threshold, Listener listener) {
        super(Sensor.TYPE_LIGHT);
        this.threshold = threshold;
        this.listener = listener;
    }

    @Override
    protected void onSensorEvent(SensorEvent event) {
        boolean dark = event.values[0] < threshold;
        int state = dark ? 1 : 2;
        if (state == lastState) {
            return;
        }
        lastState = state;
        if (dark) {
            listener.onDark();
        } else {
            listener.onBright();
        }
    }
}
