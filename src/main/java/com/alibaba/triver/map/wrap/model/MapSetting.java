package com.alibaba.triver.map.wrap.model;

import java.io.Serializable;

/**
 * The map's "setting": each switch is on when greater than 0.
 */
public class MapSetting implements Serializable {
    public int gestureEnable;
    public int showCompass;
    public int showMapText;
    public int trafficEnabled;
}
