package app.core;

import com.garroto.sentry.Scene;
import com.garroto.sentry.detector.DetectorType;

/** A sound token that a scene waits for (written from the sonic detector and the near-field fences). */
public class SonicRequest extends Scene.DeviceDescription {
    private final String token;

    public SonicRequest(String token) {
        this.token = token;
    }

    public static String keyOf(String token) {
        return String.valueOf(token);
    }

    public String getP2pId() {
        return token;
    }

    @Override
    public String getDeviceId() {
        return keyOf(token);
    }

    @Override
    public DetectorType getDetectorType() {
        return DetectorType.SONIC;
    }
}
