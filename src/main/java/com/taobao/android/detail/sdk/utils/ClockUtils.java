package com.taobao.android.detail.sdk.utils;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

public class ClockUtils {
    // Difference between wall-clock time and time since boot, taken when the class is loaded
    public static long bootOffset = (System.currentTimeMillis() - SystemClock.elapsedRealtime());
    public static transient volatile IpChange $ipChange;

    public static long currentTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue();
        }
        // This approximates wall-clock time from the offset taken at class load. Later changes to
        // the system clock do not move it.
        return SystemClock.elapsedRealtime() + bootOffset;
    }
}
