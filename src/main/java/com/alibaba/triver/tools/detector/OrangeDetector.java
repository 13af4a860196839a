/*
 * Reports whether the Orange configuration SDK is present by loading OrangeConfig. This checks
 * presence only; OrangeInitDetector checks initialization under the same orangeSDK tag.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class OrangeDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("com.taobao.orange.OrangeConfig");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "orange未接入";
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "orangeSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
