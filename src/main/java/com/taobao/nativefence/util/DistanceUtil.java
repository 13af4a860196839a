/*
 * Gives the great-circle distance in meters between two LatLng points, treating the Earth as a
 * sphere.
 */
package com.taobao.nativefence.util;

import com.android.alibaba.ip.runtime.IpChange;

public class DistanceUtil {
    public transient static volatile IpChange $ipChange;

    /**
     * 单位：米
     */
    public static float calculateDistance(LatLng startPoint, LatLng endPoint) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("a.(Lcom/taobao/nativefence/util/LatLng;Lcom/taobao/nativefence/util/LatLng;)F",
                    new Object[] { startPoint, endPoint })).floatValue();
        }

        // Both points must be non-null; a null one throws NullPointerException here.
        double dbLon0 = startPoint.longitude;
        double dbLat0 = startPoint.latitude;
        double dbLon1 = endPoint.longitude;
        double dbLat1 = endPoint.latitude;

        // Degrees become radians here, since the factor is pi / 180.
        dbLon0 = dbLon0 * 0.01745329251994329D;
        dbLat0 = dbLat0 * 0.01745329251994329D;
        dbLon1 = dbLon1 * 0.01745329251994329D;
        dbLat1 = dbLat1 * 0.01745329251994329D;

        // 转换为单位球上的直角坐标，按弦长求大圆距离：距离 = 地球直径(米) * asin(弦长 / 2)

        double[] p0 = new double[]{ Math.cos(dbLon0) * Math.cos(dbLat0), Math.sin(dbLon0) * Math.cos(dbLat0), Math.sin(dbLat0) };
        double[] p1 = new double[]{ Math.cos(dbLon1) * Math.cos(dbLat1), Math.sin(dbLon1) * Math.cos(dbLat1), Math.sin(dbLat1) };

        // Worked case: (0,0) to (0,1) gives a chord of 2·sin(0.5°) ≈ 0.017453 and asin(0.0087265)
        // ≈ 0.0087266 rad, which times 12,742,001.58 is about 111,195 m. The chord between unit
        // vectors is at most 2, so asin stays in range, and antipodal points give about 20,015 km.
        float distance = (float) (Math.asin(Math.sqrt(
                (p0[0] - p1[0]) * (p0[0] - p1[0]) + (p0[1] - p1[1]) * (p0[1] - p1[1]) + (p0[2] - p1[2]) * (p0[2] - p1[2])) / 2.0D)
                * 1.27420015798544E07D);

        return distance;

    }

}
