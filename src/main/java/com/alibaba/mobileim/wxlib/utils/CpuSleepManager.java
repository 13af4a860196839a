/*
 * Measures how long the CPU slept as elapsedRealtime minus uptimeMillis, because uptime stops
 * while the device is in deep sleep. setSleepDuration records a baseline gap. Each
 * needResendHeartBeat call compares the current gap with the last recorded one and then moves the
 * baseline forward, so it reports only sleep since the previous check.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 通过 elapsedRealtime 与 uptimeMillis 的差值记录CPU休眠时长，
 * 用于判断是否需要重发心跳包
 */

public class CpuSleepManager {
    public static transient volatile IpChange $ipChange;

    private static final int TIMEOUT_THRESHOLD = 10000;//10s
    private static long sleepDuration = 0;
    private static long startSleepDuration;


    public static void setSleepDuration() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSleepDuration.()V", new Object[] {});
            return;
        }
        sleepDuration = SystemClock.elapsedRealtime() - SystemClock.uptimeMillis();
        // Keeps only the first reading ever taken; nothing in this class reads it afterwards.
        if (startSleepDuration == 0) {
            startSleepDuration = sleepDuration;
        }
    }

    public static boolean needResendHeartBeat() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean)change.ipc$dispatch("needResendHeartBeat.()Z", new Object[] {});
        }
        // Returns false unless SysUtil.getAppId() is 2, and in that case the baseline is not
        // updated.
        if (SysUtil.getAppId() != 2) {
            return false;
        }

        boolean needResend = false;
        long tempDuration = SystemClock.elapsedRealtime() - SystemClock.uptimeMillis();
        // For example, a baseline gap of 5000 ms and a current gap of 17000 ms mean 12000 ms of
        // sleep, which is above 10000, so the method returns true.
        if (tempDuration - sleepDuration > TIMEOUT_THRESHOLD) {
            //已经过了10s阈值了
            needResend = true;
        }
        sleepDuration = tempDuration;
        return needResend;
    }
}
