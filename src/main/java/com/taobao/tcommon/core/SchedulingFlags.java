package com.taobao.tcommon.core;

/**
 * The scheduler's switches (written from rxm.schedule.ScheduledTask): whether tasks track how
 * deeply they nest on one thread. Nothing in the files switches tracking off, so it stays on.
 */
public class SchedulingFlags {
    private static volatile boolean nestingTrackingDisabled = false;

    public static boolean isNestingTrackingDisabled() {
        return nestingTrackingDisabled;
    }
}
