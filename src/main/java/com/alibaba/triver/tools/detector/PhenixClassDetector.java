/*
 * Reports whether the phenix SDK is packaged by loading one of its classes, storing SUCCESS or
 * FAIL_EMPTY in a single Result that getResult labels as a core SDK check.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

/**
 * @Description Phenix Class检测器
 */
public class PhenixClassDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        // Catching Throwable also turns linkage errors raised while loading the class into
        // FAIL_EMPTY.
        try {
            Class.forName("com.taobao.phenix.intf.b");
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "phenix未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "phenixSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
