package tb;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's sensors for the awareness triggers: each listener registered gets its detector on
 * the sensor it needs (orientation, shake, flip, proximity, light) or the microphone (sound
 * level), until it is unregistered or the service released.
 */
public class DeviceService {
    private static final DeviceService INSTANCE = new DeviceService();

    private SensorManager sensorManager;
    private final Map<Object, SensorDetector> detectors = new HashMap<>();
    private SoundLevelDetector soundLevelDetector;

    public static DeviceService getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (sensorManager == null && context != null) {
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public void registerOrientationListener(OrientationDetector.Listener listener) {
        register(listener, new OrientationDetector(listener));
    }

    public void unregisterOrientationListener(OrientationDetector.Listener listener) {
        unregister(listener);
    }

    public void registerShakeListener(ShakeDetector.Listener listener) {
        register(listener, new ShakeDetector(listener));
    }

    public void unregisterShakeListener(ShakeDetector.Listener listener) {
        unregister(listener);
    }

    public void registerFlipListener(FlipDetector.Listener listener) {
        register(listener, new FlipDetector(listener));
    }

    public void unregisterFlipListener(FlipDetector.Listener listener) {
        unregister(listener);
    }

    public void registerProximityListener(ProximityDetector.Listener listener) {
        register(listener, new ProximityDetector(listener));
    }

    public void unregisterProximityListener(ProximityDetector.Listener listener) {
        unregister(listener);
    }

    public void registerLightListener(float threshold, LightDetector.Listener listener) {
        register(listener, new LightDetector(threshold, listener));
    }

    public void unregisterLightListener(LightDetector.Listener listener) {
        unregister(listener);
    }

    public synchronized void registerSoundLevelListener(SoundLevelDetector.Listener listener) {
        if (listener == null) {
            return;
        }
        if (soundLevelDetector != null) {
            soundLevelDetector.stop();
        }
        soundLevelDetector = new SoundLevelDetector(listener);
        soundLevelDetector.start();
    }

    public synchronized void releaseSoundLevelDetector() {
        if (soundLevelDetector != null) {
            soundLevelDetector.stop();
            soundLevelDetector = null;
        }
    }

    /** Stops every detector. */
    public synchronized void release() {
        if (sensorManager != null) {
            for (SensorDetector detector : detectors.values()) {
                sensorManager.unregisterListener(detector);
            }
        }
        detectors.clear();
        releaseSoundLevelDetector();
    }

    private synchronized void register(Object listener, SensorDetector detector) {
        if (listener == null || sensorManager == null || detectors.containsKey(listener)) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(detector.getSensorType());
        if (sensor == null) {
            return;
        }
        if (sensorManager.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            detectors.put(listener, detector);
        }
    }

    private synchronized void unregister(Object listener) {
        SensorDetector detector = detectors.remove(listener);
        if (detector != null && sensorManager != null) {
            sensorManager.unregisterListener(detector);
        }
    }
}
