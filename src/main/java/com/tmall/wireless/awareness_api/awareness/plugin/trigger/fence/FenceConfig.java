/*
 * Parses a JSON object into public fence settings, filling absent keys with fallback values
 * instead of failing.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.trigger.fence;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public class FenceConfig {
    public double latitude;
    public double longitude;
    public String type;
    public int sceneType;
    public String poiName;
    public String deviceId;
    public int radius;
    public int scanPeriod;
    public int exitPeriod;
    public int scanBetweenPeriod;
    public String token1;
    public String token2;
    public String token3;

    public FenceConfig(@NonNull JSONObject config) {
        // The @NonNull annotation is not checked at runtime, so a null object is rejected here
        // with IllegalArgumentException.
        if (config == null) {
            throw new IllegalArgumentException("input params can't be null");
        }
        this.type = config.optString("type");
        // Missing periods fall back to 3000, 3000 and 8000 respectively.
        this.scanPeriod = config.optInt("scanPeriod", 3 * 1000);
        this.scanBetweenPeriod = config.optInt("scanBetweenPeriod", 3 * 1000);
        this.exitPeriod = config.optInt("exitPeriod", 8 * 1000);
        this.poiName = config.optString("poiName");
        // optDouble with no fallback yields NaN when the key is absent, so a missing coordinate is
        // NaN rather than zero.
        this.longitude = config.optDouble("longitude");
        this.latitude = config.optDouble("latitude");
        this.radius = config.optInt("radius");
        this.deviceId = config.optString("deviceId");
        this.token1 = config.optString("token1");
        this.token2 = config.optString("token2");
        this.token3 = config.optString("token3");
        // sceneType is read from the "name" key; a missing or non-numeric value gives 0.
        this.sceneType = config.optInt("name");
    }
}
