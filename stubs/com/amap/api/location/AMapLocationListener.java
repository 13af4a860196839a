// Stand-in for the map location SDK's listener (com.amap.api.location.AMapLocationListener): told each fix or failure.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
