/*
 * Chooses the wait before the next location fix from how close the latest AMap location is to the
 * nearest circular fence edge. calcLocateInterval scans the fences, and fenceDistance measures
 * each one as the gap between the center distance and the radius. distanceBetween turns raw
 * coordinates into rounded LatLng points for DistanceUtil.
 */
package com.taobao.nativefence.util;

import com.amap.api.location.AMapLocation;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.nativefence.pojo.NativeFenceCircleInfoDO;
import com.taobao.nativefence.pojo.NativeFenceDO;
import com.taobao.tao.log.TLog;

import java.util.List;

public class NativeFenceUtil {

    public transient static volatile IpChange $ipChange;

    private static float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("a.(DDDD)F", new Object[] { new Double(lat1), new Double(lng1), new Double(lat2), new Double(lng2) })).floatValue();
        }

        // LatLng rounds both points to six decimals and normalizes their ranges before the
        // distance is taken.
        return DistanceUtil.calculateDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /*
     * 根据地理围栏中心点与当前位点算围栏距离。注意该方法使用的距离并不反应当前位置与地理围栏的真实距离。
     *
     * 返回值：当前位置到围栏中心的距离与围栏半径之差的绝对值
     */
    private static float fenceDistance(NativeFenceCircleInfoDO circleInfoDO, AMapLocation amapLocation) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("a.(Lcom/taobao/nativefence/pojo/NativeFenceCircleInfoDO;Lcom/amap/api/location/AMapLocation;)F", new Object[] { circleInfoDO, amapLocation })).floatValue();
        }

        if (circleInfoDO == null || amapLocation == null) {
            TLog.loge("lbs_nf_NativeFenceUtil", "circleInfoDO == null || amapLocation == null");
            // Null input yields 0, the same value as a position exactly on the fence edge.
            return 0;
        }

        float distance = distanceBetween(circleInfoDO.lat, circleInfoDO.lng, amapLocation.getLatitude(), amapLocation.getLongitude());
        distance = distance - circleInfoDO.radius;
        // Example: with a 500 m radius, a center 1,200 m away gives 700, and a center 300 m away
        // (inside the fence) gives 200.
        return distance > 0 ? distance : (-distance);
    }

    /**
     * 参数2:最新定位点
     * 
     * 返回值：下一次定位的间隔时间
     */
    public static long calcLocateInterval(List<NativeFenceDO> fences, AMapLocation location) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return ((Number) $ipChange2.ipc$dispatch("a.(Ljava/util/List;Lcom/amap/api/location/AMapLocation;)J", new Object[] { fences, location })).longValue();
        }

        final long MIN_LOCATE_INTERVAL = 30000;

        // No fences or no location falls back to MIN_LOCATE_INTERVAL, 30000.
        if (ListUtil.isEmpty(fences) || location == null) {
            return MIN_LOCATE_INTERVAL;
        }
        float shortestDistance = Float.MAX_VALUE;

        // Null fences and fences without a circle are skipped; if every one is skipped,
        // shortestDistance stays Float.MAX_VALUE and the longest interval is returned.
        for (NativeFenceDO fence : fences) {
            if (fence != null && fence.circle != null) {
                float distance = fenceDistance(fence.circle, location);
                if (distance < shortestDistance) {
                    shortestDistance = distance;
                }
            }
        }

        // The tiers collapse to three results: under 100 m gives 900000, under 10,000 m gives
        // 1800000, and anything else gives 3600000 (60 * 60 * 1000). For example, nearest-edge
        // gaps of 2,500 m and 150 m give 1800000.
        if (shortestDistance < 10) {// 离围栏边界很近
            return 900000;
        } else if (shortestDistance < 100) {// 离围栏边界较近
            return 900000;
        } else if (shortestDistance < 3 * 1000) {// 离围栏中远
            return 1800000;
        } else if (shortestDistance < 10 * 1000) {
            return 1800000;
        } else if (shortestDistance < 20 * 1000) {
            return 60 * 60 * 1000;
        } else {
            return 60 * 60 * 1000;
        }
    }

}
