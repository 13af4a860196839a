// Stand-in for the security SDK's display helper (com.alibaba.security.common.utils.DisplayUtils): whether the device shows the camera rotated (this host is no such device), the back camera's settings a check is given and the radius of the dialog's camera circle, half the width it is given.
package com.alibaba.security.common.utils;

import android.content.Context;

public class DisplayUtils {
    private static String backCameraConfig;

    public static void setBackCameraConfig(String config) {
        backCameraConfig = config;
    }

    public static String getBackCameraConfig() {
        return backCameraConfig;
    }

    public static boolean isRotationMode() {
        return false;
    }

    public static int getDialogCircleRadius(Context context, int width) {
        return width / 2;
    }
}
