package com.taobao.android.cmykit.utils;

import android.os.Build;

/**
 * The device's system flavour, for its own way of darkening the status bar: 1 MIUI, 2 Flyme (Meizu),
 * 3 any other Android.
 */
public class RomUtils {
    public static int getRomType() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return 1;
        }
        if (maker.contains("meizu")) {
            return 2;
        }
        return 3;
    }

    /** Android draws dark status-bar icons from 6.0 on. */
    public static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
