package app.media;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * A camera whose preview takes the supported size nearest, in pixels, to the size it is given.
 */
public class CameraSizedBase extends BaseCamera {

    private final Point size;

    public CameraSizedBase(Point size) {
        this.size = size;
    }

    @Override
    public boolean isReady() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = null;
            long wanted = (long) size.x * size.y;
            for (Camera.Size candidate : parameters.getSupportedPreviewSizes()) {
                if (best == null || Math.abs((long) candidate.width * candidate.height - wanted)
                        < Math.abs((long) best.width * best.height - wanted)) {
                    best = candidate;
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                camera.setParameters(parameters);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
