/*
 * Labels the device's last cached location as near home, office, both or neither by measuring its
 * distance to points fetched through the "poi" query.
 */
package com.taobao.scene.processor.impl;

import com.taobao.passivelocation.cache.DataCacheCenter;
import com.taobao.passivelocation.domain.LBSDTO;
import com.taobao.scene.utils.GeoUtils;

import java.util.Map;

import app.core.CollectionContext;
import app.core.QueryTask;
import app.core.QueryExecutor;
import com.taobao.geofence.util.GeoPoint;

public class PlaceStateProcess extends QueryTask<String> {
    
    /**
     * Threshold in the units returned by GeoUtils.getDistance; only distances strictly below it
     * count as near.
     */
    private static final double MAX_DIS  = 1000.0;

    public PlaceStateProcess(String key){
        super(key);
    }

    @Override
    public String exe(CollectionContext context, QueryExecutor service, Object... args) {
        LBSDTO lbs = DataCacheCenter.getLastCachedLocation();
        if(lbs == null || lbs.getLatitude() == null || lbs.getLongitude() == null){
            throw new RuntimeException("passive location disabled!");
        }
        // Goes through the query service, so the Container may answer from its cached "poi" value;
        // key 1 is treated as office and key 0 as home.
        Map<Integer, GeoPoint> poiMap = service._query("poi");
        // -1 marks a place with no stored point, which the range checks below treat as not near.
        double off = -1;
        if(poiMap.containsKey(1)){
            off = GeoUtils.getDistance(lbs.getLongitude(), lbs.getLatitude(), poiMap.get(1).getLng(), poiMap.get(1).getLat(), GeoUtils.GaussSphere.WGS84);
        }
        double home = -1;
        if(poiMap.containsKey(0)){
            home = GeoUtils.getDistance(lbs.getLongitude(), lbs.getLatitude(), poiMap.get(0).getLng(), poiMap.get(0).getLat(), GeoUtils.GaussSphere.WGS84);
        }
        // default
        String tag = "NONE";
        // Later checks overwrite earlier ones: home 300 and office 1500 give "HOME", while home
        // 200 and office 400 give "HOME|OFFICE".
        if(home >= 0 && home < MAX_DIS){
            tag = "HOME";
        }
        if(off >= 0 && off < MAX_DIS){
            tag = "OFFICE";
        }
        if(off >= 0 && off < MAX_DIS && home >= 0 && home < MAX_DIS){
            tag = "HOME|OFFICE";
        }
        return tag;
    }
}
