package com.taobao.geofence.service;

/**
 * Told of every fix the fence service accepts, with the geohash it computed for it.
 */
public interface FenceResultListener {

    void onLocationChanged(double longitude, double latitude, String geoHashCode);
}
