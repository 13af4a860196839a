package app.media;

import android.os.Build;

/**
 * What the page transitions ask of the device: its model, and whether it is one they run well
 * on (a 64-bit device) or at all (Android 8.0 or later).
 */
public class DeviceUtils {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isPreferredDevice() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean isCompatibleDevice() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
