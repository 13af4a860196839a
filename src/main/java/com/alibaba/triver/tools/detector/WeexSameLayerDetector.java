/*
 * Checks that two classes load in order, com.taobao.weex.m and then com.alibaba.aliweex.d. The
 * first missing one sets FAIL_EMPTY with a message naming it and returns, and only when both load
 * is SUCCESS set. getResult tags the Result as the Weex same-layer rendering capability, an
 * optional SDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class WeexSameLayerDetector implements Detector {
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
            Class.forName("com.taobao.weex.m");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "weex未依赖";
            return;
        }

        // Runs only after the first lookup succeeded, so the message always names the first
        // missing dependency.
        try {
            Class.forName("com.alibaba.aliweex.d");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "aliweex未依赖";
            return;
        }

        result.code = "SUCCESS";

    }

    @Override
    public Result getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this});
        }

        result.tag = "weex同层渲染能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
