package com.alipay.camera.util;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * The scan camera's parameter helpers: the focus and metering areas set to the middle of the
 * frame where the camera takes them, and the preview optimisation switch (off: nothing here turns
 * it on).
 */
public class CameraConfigurationUtils {
    private static final int AREA_PER_1000 = 400;

    private static volatile boolean previewOptimize = false;

    public static boolean getPreviewOptimize() {
        return previewOptimize;
    }

    public static void setFocusArea(Camera.Parameters parameters) {
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(buildMiddleArea(AREA_PER_1000));
        }
    }

    public static void setMetering(Camera.Parameters parameters) {
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(buildMiddleArea(AREA_PER_1000));
        }
    }

    /** One area in the middle of the frame, in the camera's -1000..1000 coordinates. */
    private static List<Camera.Area> buildMiddleArea(int areaPer1000) {
        return Collections.singletonList(
                new Camera.Area(new Rect(-areaPer1000, -areaPer1000, areaPer1000, areaPer1000), 1));
    }
}
