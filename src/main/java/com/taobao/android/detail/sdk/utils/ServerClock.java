package com.taobao.android.detail.sdk.utils;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

public class ServerClock {
    public static transient volatile IpChange $ipChange;
    // Offset between wall-clock time and elapsed realtime, captured when the class loads.
    public static long timeOffset = (System.currentTimeMillis() - SystemClock.elapsedRealtime());

    /**
     * Wall-clock time in ms, advanced by elapsedRealtime. Device clock changes made after class
     * load do not shift it.
     */
    public static long getServerTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue() : SystemClock.elapsedRealtime() + timeOffset;
    }
}
