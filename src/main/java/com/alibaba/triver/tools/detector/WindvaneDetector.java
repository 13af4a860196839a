/*
 * Decides the WindVane result from one Class.forName lookup: if the class loads the code is
 * SUCCESS, otherwise FAIL_EMPTY with a message saying WindVane is missing or too old. getResult
 * tags the Result windvane as a core SDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class WindvaneDetector implements Detector {
    public static transient volatile IpChange $ipChange;

    private Result result = new Result();

    @Override
    public void detect(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        try {
            Class.forName("android.taobao.windvane.extra.performance2.d");
            // Set only when forName returns without throwing.
            result.code = "SUCCESS";
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "windvane未接入或windvane版本过旧";
        }
    }

    @Override
    public Result getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this});
        }

        result.tag = "windvane";
        result.type = Type.CORESDK;
        return result;
    }
}
