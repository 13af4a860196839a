/*
 * Exposes device-evaluation results through static helpers that need no call order. Each method
 * first hands the call to $ipChange when it is set and returns that result. Otherwise it queries
 * the object returned by b.a() and swallows any Throwable, so callers get a fallback value instead
 * of an exception: false, an empty map, or -1.
 */
package com.alibaba.android.prefetchx;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class DeviceLevelHelper {
    public static transient volatile IpChange $ipChange;

    @NonNull
    public static boolean isMidDevice() {
        IpChange ipChange = $ipChange;
        boolean mid = false;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0]);
        }
        try {
            com.ali.alihadeviceevaluator.b.d deviceLevel = com.ali.alihadeviceevaluator.b.a().g();
            // The null check keeps a missing result at false, and any value of a other than 2 also
            // leaves it false.
            if (deviceLevel != null && deviceLevel.a == 2) {
                mid = true;
            }
        } catch (Throwable ex) {
            // do nothing
        }
        return mid;
    }

    @NonNull
    public static Map<String, Integer> getDeviceLevels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[0]);
        }
        // Capacity 2 fits the two keys put below. The map comes back empty when g() yields null or
        // the lookup throws.
        Map<String, Integer> options = new HashMap<>(2);
        try {
            com.ali.alihadeviceevaluator.b.d deviceLevel = com.ali.alihadeviceevaluator.b.a().g();
            if (deviceLevel != null) {
                options.put("deviceLevel", deviceLevel.a);
                options.put("runtimeLevel", deviceLevel.d);
            }
        } catch (Throwable ex) {
            // do nothing
        }
        return options;
    }

    @NonNull
    public static int getDeviceScore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[0])).intValue();
        }
        // -1 is the fallback callers see when the lookup throws, for example when f() returns null
        // and reading k fails.
        int score = -1;
        try {
            score = com.ali.alihadeviceevaluator.b.a().f().k;
        } catch (Throwable ex) {
            // do nothing
        }
        return score;
    }
}
