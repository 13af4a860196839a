/*
 * Reads the device classification from DeviceProfileManager and reduces it to plain values. Any
 * failure in the lookup becomes a fixed fallback: false, an empty map, or -1.
 */
package com.alibaba.android.prefetchx;

import android.support.annotation.NonNull;

import app.media.DeviceProfileManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceLevelUtil {
    @NonNull
    public static boolean isHighEndDevice() {
        try {
            DeviceProfileManager.Levels levels = DeviceProfileManager.getInstance().getLevels();
            // A null Levels object counts as not high-end, and only a deviceLevel of exactly 2
            // returns true.
            return levels != null && levels.deviceLevel == 2;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @NonNull
    public static Map<String, Integer> getDeviceLevels() {
        // The map stays empty when levels is null or the lookup throws, so callers must handle
        // missing keys.
        Map<String, Integer> res = new HashMap<>(2);
        try {
            DeviceProfileManager.Levels levels = DeviceProfileManager.getInstance().getLevels();
            if (levels != null) {
                res.put("deviceLevel", levels.deviceLevel);
                res.put("runtimeLevel", levels.runtimeLevel);
            }
        } catch (Throwable ignored) {
        }
        return res;
    }

    @NonNull
    public static int getDeviceScore() {
        try {
            return DeviceProfileManager.getInstance().getDeviceInfo().score;
        } catch (Throwable ignored) {
            // A null device info throws a NullPointerException, which is caught here and also
            // yields -1.
            return -1;
        }
    }
}
