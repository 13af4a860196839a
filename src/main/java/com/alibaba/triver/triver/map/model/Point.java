/*
 * Stores a coordinate pair read from the JSON "longitude" and "latitude" keys and converts it to
 * and from the AMap map and search coordinate types. Both converters pass latitude first, whatever
 * the field order. As in the sibling models, a non-null static $ipChange diverts every method,
 * including the static fromLatLng, to ipc$dispatch.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Point implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     *  经度
     */
    @JSONField(name = "longitude")
    private double longitude;

    /**
     * 纬度
     */
    @JSONField(name = "latitude")
    private double latitude;

    public double getLongitude() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getLongitude.()D", new Object[]{this})).doubleValue();
        }
        return longitude;
    }

    public void setLongitude(double longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLongitude.(D)V", new Object[]{this, new Double(longitude)});
            return;
        }
        this.longitude = longitude;
    }

    public double getLatitude() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getLatitude.()D", new Object[]{this})).doubleValue();
        }
        return latitude;
    }

    public void setLatitude(double latitude) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLatitude.(D)V", new Object[]{this, new Double(latitude)});
            return;
        }
        this.latitude = latitude;
    }

    public LatLng toLatLng() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LatLng)ipChange.ipc$dispatch("toLatLng.()Lcom/amap/api/maps/model/LatLng;", new Object[]{this});
        }
        // Reads the fields directly, so a point with longitude 120.15 and latitude 30.27 becomes
        // LatLng(30.27, 120.15).
        return new LatLng(latitude, longitude);
    }

    public LatLonPoint toLatlonPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LatLonPoint)ipChange.ipc$dispatch("toLatlonPoint.()Lcom/amap/api/services/core/LatLonPoint;", new Object[]{this});
        }
        // Same argument order for the search API's LatLonPoint; each call returns a new object.
        return new LatLonPoint(latitude, longitude);
    }

    /**
     * Static, so the dispatch array holds only latLng and no this. A null argument throws
     * NullPointerException on the field read. The values go in through the setters, so each of
     * them also checks $ipChange.
     */
    public static Point fromLatLng(LatLng latLng) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Point)ipChange.ipc$dispatch("fromLatLng.(Lcom/amap/api/maps/model/LatLng;)Lcom/alibaba/triver/triver/map/model/Point;", new Object[]{latLng});
        }
        Point point = new Point();
        point.setLongitude(latLng.longitude);
        point.setLatitude(latLng.latitude);
        return point;
    }
}
