package app.core;

import com.garroto.sentry.Scene;
import com.garroto.sentry.detector.DetectorType;

/**
 * A BLE beacon that a scene waits for (written from the beacon detector and the near-field
 * fences): its UUID, major and, when given, minor; its key joins them. The detector sets the
 * strongest signal it heard.
 */
public class BeaconRequest extends Scene.DeviceDescription {
    private final String uuid;
    private final String major;
    private String minor;
    private int rssi = Integer.MIN_VALUE;

    public BeaconRequest(String uuid, String major) {
        this.uuid = uuid;
        this.major = major;
    }

    public BeaconRequest setMinor(String minor) {
        this.minor = minor;
        return this;
    }

    /** "major|uuid", then "|minor" when a minor is given. */
    public static String keyOf(String major, String uuid, String minor) {
        String key = major + "|" + uuid;
        return minor == null || minor.isEmpty() ? key : key + "|" + minor;
    }

    public String getBeaconId() {
        return uuid;
    }

    public String getBeaconTag() {
        return major;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String getDeviceId() {
        return keyOf(major, uuid, minor);
    }

    @Override
    public DetectorType getDetectorType() {
        return DetectorType.BEACON;
    }
}
