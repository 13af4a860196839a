/*
 * Reports whether networksdk is on the classpath by loading DegradableNetwork. This checks
 * presence only; NetworkInitDetector reports initialization under the same networkSDK tag.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class NetworkDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("anetwork.channel.degrade.DegradableNetwork");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "networksdk未接入";
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "networkSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
