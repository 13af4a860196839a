/*
 * Checks the tlog adapter in two steps: isValid returning false gives FAIL_INVALID, any error from
 * the call gives FAIL_EMPTY, and otherwise the result is SUCCESS.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * @Description 日志检测器
 */
public class TLogAdapterDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        try {
            if (!AdapterForTLog.isValid()) {
                result.code = "FAIL_INVALID";
                result.message = "未接入tlog";
                return;
            }
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "tlogadapter未接入:";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "tlogSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
