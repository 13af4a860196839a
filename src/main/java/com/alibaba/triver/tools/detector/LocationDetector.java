/*
 * Reports whether the AMap location library is present by loading its AMapLocation class. Absence,
 * or any error while loading the class, gives FAIL_EMPTY, and the result is labelled CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class LocationDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("com.amap.api.location.AMapLocation");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "amap location未接入";
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "getLocation API";
        result.type = Type.CORESDK;
        return result;
    }
}
