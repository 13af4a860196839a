/*
 * Checks the map component's three dependencies in order: the triver_map wrapper class, the AMap
 * 3D map class and the AMap nearby search class. The first one that fails to load sets FAIL_EMPTY
 * with its message and ends the check.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class MapDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("com.alibaba.triver.map.wrap.a");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_map未接入";
            return;
        }
        
        try {
            Class.forName("com.amap.api.maps.AMap");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "3dmap未接入";
            return;
        }
    
        try {
            Class.forName("com.amap.api.services.nearby.NearbySearch");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "search未接入";
            return;
        }
        // Reached only when all three classes loaded.
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "map组件能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
