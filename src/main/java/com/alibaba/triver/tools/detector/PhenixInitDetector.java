/*
 * Checks that phenix is set up, not just present: a non-null value from calling g() and then m()
 * counts as initialized, and anything else gives FAIL_INIT.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

/**
 * @Description Phenix初始化检测器
 */
public class PhenixInitDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        try {
            if (com.taobao.phenix.intf.b.g().m() != null) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_INIT";
                result.message = "phenix未初始化";
            }
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "phenix未接入";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "phenixSDK";
        result.type = Type.COREENV;
        return result;
    }
}
