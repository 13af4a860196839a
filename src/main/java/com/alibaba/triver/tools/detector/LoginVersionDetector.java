/*
 * Uses VersionComparator to compare a minimum login SDK version with the current one. It reports
 * FAIL_UCC_ENVIROMENT, with the current version in the message, when the minimum compares greater;
 * otherwise it reports SUCCESS.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import app.media.VersionComparator;

public class LoginVersionDetector implements Detector {

    private Result result = new Result();

    @Override
    public void detect(Context context) {
        try {
            String smallestVersion = "4.5.6.28";
            // The current version is a fixed literal, so the outcome depends only on these two
            // strings. A throw from the comparison is reported as FAIL_EMPTY.
            String currentLoginSDKVersion = "4.5.7.24";
            if (VersionComparator.compare(smallestVersion, currentLoginSDKVersion) > 0) {
                result.code = "FAIL_UCC_ENVIROMENT";
                result.message = "统一登录SDK版本过旧， 当前版本：" + currentLoginSDKVersion;
                return;
            }
            result.code = "SUCCESS";
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "统一登录SDK未接入";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "统一登录SDK";
        result.type = Type.CORESDK;
        return result;
    }
}
