// Stand-in for the security SDK's display helper (com.alibaba.security.common.utils.DisplayUtils): whether the device shows the camera rotated (this host is no such device) and the radius of the dialog's camera circle, half the width it is given.
package com.alibaba.security.common.utils;

import android.content.Context;

public class DisplayUtils {
    public static boolean isRotationMode() {
        return false;
    }

    public static int getDialogCircleRadius(Context context, int width) {
        return width / 2;
    }
}
