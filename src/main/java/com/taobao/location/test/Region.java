package com.taobao.location.test;

import tb.FenceGeometryFactory;

/**
 * A named area for the fence test tools, given by its corner points (longitude, latitude).
 */
public class Region {
    private final String name;
    private final double[][] points;

    public Region(String name, double[][] points) {
        this.name = name;
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public Object toGeometry(FenceGeometryFactory factory) {
        return factory.createPolygon(points);
    }
}
