/*
 * Asks the tlog LogConfig singleton whether logging is initialized and reports FAIL_INIT with a
 * state number when it is not; an error from the call becomes an Exception result carrying the
 * throwable's message.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

/**
 * @Description 日志初始化检测器
 */
public class TLogInitDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        try {
            // The log's init state under its full name (it named it f.a().d()): 2 once set up.
            int state = com.taobao.tao.log.LogConfig.getInstance().isInitialized() ? 2 : 0;
            // The state can only be 2 or 0 here, so every failure message ends in 0.
            if (state != 2) {
                result.code = "FAIL_INIT";
                result.message = "tlog为正常初始化，当前状态:" + state;
                return;
            }
        } catch (Throwable throwable) {
            result.code = "Exception";
            result.message = throwable.getMessage();
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "tlogSDK";
        result.type = Type.COREENV;
        return result;
    }
}
