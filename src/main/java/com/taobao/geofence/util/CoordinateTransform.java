/*
 * Shifts a longitude/latitude point by a nonlinear offset when it lies inside a fixed bounding
 * box, and returns points outside the box unchanged. transform checks the box with outOfChina and
 * gets raw shifts from transformLat and transformLng, using the point's offset from longitude 105
 * and latitude 35. It then scales those shifts into degrees with terms that depend on the latitude
 * and on eccentricitySq. The input point is never modified, and a shifted result is always a new
 * GeoPoint.
 */
package com.taobao.geofence.util;

import com.android.alibaba.ip.runtime.IpChange;

public class CoordinateTransform {

    public static transient volatile IpChange $ipChange;

    /**
     * Enters only through 1 - e·sin²(lat) and (1 - e) in transform's scaling, so changing it
     * alters every shifted point.
     */
    private static double eccentricitySq = 0.006693421622965943D;

    public static GeoPoint transform(GeoPoint p) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GeoPoint) ipChange.ipc$dispatch("a.(Lcom/taobao/geofence/util/d;)Lcom/taobao/geofence/util/d;", new Object[]{p});
        }
        double lng = p.getLng();
        double lat = p.getLat();
        // Returns the same GeoPoint instance here, not a new one.
        if (outOfChina(lat, lng)) {
            return p;
        }
        double shiftLat = transformLat(lng - 105.0d, lat - 35.0d);
        double shiftLng = transformLng(lng - 105.0d, lat - 35.0d);
        double radLat = (lat / 180.0d) * 3.1415926535897932384626d;
        double magicValue = Math.sin(radLat);
        // The product magicValue2 * sqrtMagicValue below equals magicValue2 to the power 1.5,
        // which is the denominator of the latitude scaling; the longitude scaling uses the square
        // root alone together with cos(lat).
        double magicValue2 = 1.0d - (eccentricitySq * magicValue) * magicValue;
        double sqrtMagicValue = Math.sqrt(magicValue2);
        double dLat = (180.0d * shiftLat) / (((6378245.0d * (1.0d - eccentricitySq)) / (magicValue2 * sqrtMagicValue)) * 3.1415926535897932384626d);
        // The constructor takes longitude first, so the longitude shift is added to lng and dLat
        // to lat.
        return new GeoPoint((180.0d * shiftLng) / (((6378245.0d / sqrtMagicValue) * Math.cos(radLat)) * 3.1415926535897932384626d) + lng, lat + dLat);
    }

    /**
     * Takes latitude then longitude, the reverse of GeoPoint's constructor; the bounds are
     * inclusive, so a longitude of exactly 72.004 counts as inside.
     */
    private static boolean outOfChina(double lat, double lng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(DD)Z", new Object[]{new Double(lat), new Double(lng)})).booleanValue();
        }
        if (lng < 72.004d || lng > 137.8347d || lat < 0.8293d || lat > 55.8271d) {
            return true;
        }
        return false;
    }

    private static double transformLat(double x, double y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(DD)D", new Object[]{new Double(x), new Double(y)})).doubleValue();
        }
        // sqrt(abs(x)) keeps the root real for points west of longitude 105, where x is negative.
        return (-100.0d + (2.0d * x) + (3.0d * y) + (0.2d * y * y) + (0.1d * x * y) + (0.2d * Math.sqrt(Math.abs(x)))) + (((20.0d * Math.sin((6.0d * x) * 3.1415926535897932384626d)) + (20.0d * Math.sin((2.0d * x) * 3.1415926535897932384626d))) * 2.0d) / 3.0d + (((20.0d * Math.sin(y * 3.1415926535897932384626d)) + (40.0d * Math.sin((y / 3.0d) * 3.1415926535897932384626d))) * 2.0d) / 3.0d + (((160.0d * Math.sin((y / 12.0d) * 3.1415926535897932384626d)) + (320.0d * Math.sin((y * 3.1415926535897932384626d) / 30.0d))) * 2.0d) / 3.0d;
    }

    private static double transformLng(double x, double y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.(DD)D", new Object[]{new Double(x), new Double(y)})).doubleValue();
        }
        return (300.0d + x + (2.0d * y) + (0.1d * x * x) + (0.1d * x * y) + (0.1d * Math.sqrt(Math.abs(x)))) + (((20.0d * Math.sin((6.0d * x) * 3.1415926535897932384626d)) + (20.0d * Math.sin((2.0d * x) * 3.1415926535897932384626d))) * 2.0d) / 3.0d + (((20.0d * Math.sin(x * 3.1415926535897932384626d)) + (40.0d * Math.sin((x / 3.0d) * 3.1415926535897932384626d))) * 2.0d) / 3.0d + (((150.0d * Math.sin((x / 12.0d) * 3.1415926535897932384626d)) + (300.0d * Math.sin((x / 30.0d) * 3.1415926535897932384626d))) * 2.0d) / 3.0d;
    }
}
