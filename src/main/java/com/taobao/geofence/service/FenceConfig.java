package com.taobao.geofence.service;

/**
 * The fence engine's own settings: how often, in seconds, a fix may start fence matching.
 */
public class FenceConfig {

    private int locationInterval;

    public int getLocationInterval() {
        return locationInterval;
    }
}
