package app.core;

import com.garroto.sentry.Scene;
import com.garroto.sentry.detector.DetectorType;

/**
 * A Wi-Fi hotspot that a scene waits for (written from the Wi-Fi detector and the near-field
 * fences): its SSID and, when given, BSSID; its key joins both. The detector sets the level it
 * last heard the hotspot at.
 */
public class HotspotRequest extends Scene.DeviceDescription {
    private final String ssid;
    private String bssid;
    private int level;

    public HotspotRequest(String ssid) {
        this.ssid = ssid;
    }

    public HotspotRequest withBssid(String bssid) {
        this.bssid = bssid;
        return this;
    }

    /** "ssid" alone, or "ssid|bssid" when a BSSID is given. */
    public static String buildKey(String ssid, String bssid) {
        return bssid == null || bssid.isEmpty() ? String.valueOf(ssid) : ssid + "|" + bssid;
    }

    public String getHotspotId() {
        return ssid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRssi() {
        return level;
    }

    @Override
    public String getDeviceId() {
        return buildKey(ssid, bssid);
    }

    @Override
    public DetectorType getDetectorType() {
        return DetectorType.WIFI_LIST;
    }
}
