package app.media;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

/**
 * Camera2 request and result helpers for a still capture: whether the focus and exposure need
 * their triggers run first, and a result's int value with a default.
 */
public class Camera2Util {

    /** An auto-focus mode that focuses on request (auto or macro) needs the focus trigger. */
    public static boolean needsAfTrigger(CaptureRequest.Builder builder) {
        Integer mode = builder.get(CaptureRequest.CONTROL_AF_MODE);
        return mode != null && (mode == CameraMetadata.CONTROL_AF_MODE_AUTO || mode == CameraMetadata.CONTROL_AF_MODE_MACRO);
    }

    /** Auto exposure on (with or without flash) meters before the capture. */
    public static boolean needsAePrecaptureTrigger(CaptureRequest.Builder builder) {
        Integer mode = builder.get(CaptureRequest.CONTROL_AE_MODE);
        return mode != null && mode != CameraMetadata.CONTROL_AE_MODE_OFF;
    }

    public static int getInt(CaptureResult result, CaptureResult.Key<Integer> key, int defaultValue) {
        Integer value = result.get(key);
        return value != null ? value : defaultValue;
    }
}
