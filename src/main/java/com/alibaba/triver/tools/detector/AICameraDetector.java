/*
 * Reports whether the AI camera component can be used. detect first checks that the
 * AICameraInitPoint class can be loaded, then compares two version strings with VersionComparator
 * and stores the code and message in the Result. getResult labels that Result as an optional SDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.VersionComparator;

public class AICameraDetector implements Detector {
    public static transient volatile IpChange $ipChange;

    private Result result = new Result();

    @Override
    public void detect(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        // Any Throwable from the class lookup gives FAIL_EMPTY and returns before the version
        // comparison runs.
        try {
            Class.forName("com.alibaba.triver.embed.aicamera.AICameraInitPoint");
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_aicamera未依赖";
            return;
        }

        try {
            // A comparison of zero or less gives SUCCESS, and above zero gives FAIL_OLD. A throw
            // from the comparator itself, such as a NoClassDefFoundError, gives FAIL_EMPTY.
            int versionCompare = VersionComparator.compare("2.0.2.16-android", "2.0.2.23-android");
            if (versionCompare <= 0) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_OLD";
                result.message = "请升级alinn版本，当前版本: 2.0.2.23-android";
            }
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "alinn未接入";
        }

    }

    @Override
    public Result getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this});
        }

        result.tag = "ar-camera组件";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
