/*
 * Checks whether the ariver-integration library is on the classpath by loading one of its classes.
 * detect writes the code and message into the Result field, which getResult then labels and
 * returns.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class AriverIntegrationDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("com.alibaba.ariver.integration.c");
            result.code = "SUCCESS";
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "ariver-integration未依赖";
        }
    }
    
    @Override
    public Result getResult() {
        result.tag = "小程序依赖";
        result.type = Type.CORESDK;
        return result;
    }
}
