package com.taobao.android;

import java.util.List;

/**
 * A measure of a monitoring point: its name and the bounds of the buckets its values are counted
 * in (n bounds make n-1 buckets).
 */
public class AliMonitorMeasure {
    private final String name;
    private final List<Double> bounds;

    public AliMonitorMeasure(String name, List<Double> bounds) {
        this.name = name;
        this.bounds = bounds;
    }

    public List<Double> getBounds() {
        return bounds;
    }
}
