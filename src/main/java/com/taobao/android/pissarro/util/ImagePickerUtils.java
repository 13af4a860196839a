package com.taobao.android.pissarro.util;

import android.os.Build;

/**
 * Helpers of the picture picker.
 */
public class ImagePickerUtils {

    /**
     * Android Q is API level 29; from there on the picker's cropper is not offered
     * (PissarroSettings.isCropperActive).
     */
    public static boolean isQOrAbove() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
