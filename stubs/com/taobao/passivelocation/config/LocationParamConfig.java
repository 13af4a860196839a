// Stand-in for com.taobao.passivelocation.config.LocationParamConfig, a class that the first commit uses and holds in no file of its package, written from its callers: the passive location module's settings, whether the remote switch was read and whether the user allows gathering.
package com.taobao.passivelocation.config;

import android.content.Context;

public class LocationParamConfig {
    /** Whether the "gps" remote configuration has been read once. */
    public static boolean isGetOrange;

    private static boolean userControlStatus;

    private final Context context;

    public LocationParamConfig(Context context) {
        this.context = context;
    }

    /** Keeps whether the user allows location sampling (the module is not rebuilt, so in memory). */
    public void saveUserControlStatus(boolean enabled) {
        userControlStatus = enabled;
    }
}
