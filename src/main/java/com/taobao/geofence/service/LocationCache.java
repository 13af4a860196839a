/*
 * Keeps a short, lock-guarded history of recent positions, each stored with its 5- and 6-character
 * geohash prefixes, the full geohash and the time it was added. Out-of-range coordinates are
 * dropped without error; a missing or short geohash is recomputed from the coordinates.
 */
package com.taobao.geofence.service;

import android.text.TextUtils;

import com.taobao.geofence.util.GeofenceUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationCache {
    private List<LocationWrap> locations = new ArrayList<LocationWrap>();
    private Object             lock      = new Object();
    
    public void addLocation(double longitude,double latitude,String geohash){
        if (latitude < -90 || latitude > 90) {
            String error = "Latitude " + latitude + " is outside legal range of -90,90";
            return;
        }
        if (longitude < -180 || longitude > 180) {
            String error = "Longitude " + longitude + " is outside legal range of -180,180";
            return;
        }
        // A geohash under six characters is rebuilt so both prefix substrings below stay within
        // its length.
        if(TextUtils.isEmpty(geohash) || geohash.length() < 6){
            geohash = GeofenceUtil.encodeGeohash(longitude, latitude);
        }
        String geohashCode5 = geohash.substring(0, 5);
        String geohashCode6 = geohash.substring(0, 6);
        
        synchronized (lock) {
            // The size check runs before adding, so the list tops out at six: with six held, the
            // oldest is removed and one added, staying at six.
            if(locations.size()>5){
                locations.remove(0);
             }
            locations.add(new LocationWrap(longitude,latitude,geohashCode5,geohashCode6,geohash));
        }
    }

    public class LocationWrap {
        public LocationWrap(double longitude, double latitude, String geohash5, String geohash6, String geohash) {
            super();
            this.longitude = longitude;
            this.latitude = latitude;
            this.geohash5 = geohash5;
            this.geohash6 = geohash6;
            this.geohash = geohash;
            // Timestamp is taken at construction, that is, when the position enters the cache.
            this.timestamp = System.currentTimeMillis();
        }

        private double longitude = 0d;
        private double latitude  = 0d;
        private String geohash5  = null;
        private String geohash6  = null;
        private String geohash   = null;
        private long   timestamp = 0L;

        @Override
        public String toString() {
            return "LocationWrap [longitude=" + longitude + ", latitude=" + latitude + ", geohash5=" + geohash5 + ", geohash6=" + geohash6 + ", geohash=" + geohash
                   + ", timeStamp=" + timestamp + "]";
        }
    }
}
