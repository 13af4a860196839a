/*
 * Holds an immutable longitude/latitude pair: the constructor sets both fields once and afterwards
 * they are only read, with each getter first deferring to $ipChange when it is set.
 */
package com.taobao.geofence.util;

import com.android.alibaba.ip.runtime.IpChange;

public class GeoPoint {

    public static transient volatile IpChange $ipChange;

    private double lng;
    private double lat;

    /**
     * Takes longitude first, the reverse of the latitude-first order that outOfChina and
     * GeoHashUtils.encode take.
     */
    public GeoPoint(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()D", new Object[]{this})).doubleValue();
        }
        return this.lng;
    }

    public double getLat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.()D", new Object[]{this})).doubleValue();
        }
        return this.lat;
    }
}
