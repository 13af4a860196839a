/*
 * Immutable latitude and longitude pair in double precision; both fields are final and set only by
 * the constructor.
 */
package com.alibaba.triver.map.wrap.model;

import java.io.Serializable;

public class LatLng implements Serializable {
    public final double mLatitude;
    public final double mLongitude;

    public LatLng(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

}
