package com.taobao.android.tschedule;

/**
 * The schedule's rules as the config last gave them (its "tschedule_config" JSON).
 */
public class TScheduleConfig {
    private static volatile String config;

    public static void update(String tscheduleConfig) {
        config = tscheduleConfig;
    }
}
