/*
 * Supplies the user's stored points of interest as a map from an integer key to a GeoPoint,
 * fetched once through the remote "remote_poi" query and then reused from the context.
 */
package com.taobao.scene.processor.impl;

import java.util.HashMap;
import java.util.Map;

import app.core.CollectionContext;
import app.core.QueryTask;
import app.core.QueryExecutor;
import app.core.IdentifiedState;
import com.taobao.geofence.util.GeoPoint;

public class PoiStateProcess extends QueryTask<Map<Integer, GeoPoint>> {
    
    public PoiStateProcess(String key){
        super(key);
    }

    @Override
    public Map<Integer, GeoPoint> exe(CollectionContext context, QueryExecutor service, Object... args) {
        // The anonymous subclass fixes its type arguments so Container can read String as the JSON
        // target type for the remote reply.
        return service.query(new IdentifiedState<String, Map<Integer, GeoPoint>>("remote_poi", null) {
            @Override
            public Map<Integer, GeoPoint> transform(String a) {
                Map<Integer, GeoPoint> pois = new HashMap<Integer, GeoPoint>();
                // Expects comma-separated records of colon-separated fields: field 0 is the
                // integer key and fields 3 and 2 are the first and second GeoPoint arguments, so
                // "0:a:5.0:7.0" maps key 0 to GeoPoint(7.0, 5.0); a duplicate key keeps the last
                // record.
                String[] data = a.split(",");
                for (String poi : data) {
                    String[] tmp = poi.split(":");
                    GeoPoint point = new GeoPoint(Double.parseDouble(tmp[3]), Double.parseDouble(tmp[2]));
                    pois.put(Integer.parseInt(tmp[0]), point);
                }
                return pois;
            }
        });
    }
    
    @Override
    public boolean invalid(CollectionContext context) {
        if (context.getValue(key()) == null) {
            return false;
        }else{
            return true;
        }
    }
}
