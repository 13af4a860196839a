/*
 * Checks two classes in order with Class.forName: first the triver_weex WeexManifest, then
 * com.taobao.weex.m. The first class that fails to load sets FAIL_EMPTY with a message naming that
 * module and stops the check. SUCCESS is set only when both load, and getResult tags the Result as
 * the embedded WXComponent capability, an optional SDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class WeexDetector implements Detector {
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
            Class.forName("com.alibaba.triver.triver_weex.WeexManifest");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_weex未依赖";
            return;
        }

        try {
            Class.forName("com.taobao.weex.m");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "weex未依赖";
            return;
        }

        // Reached only when both lookups succeeded.
        result.code = "SUCCESS";

    }

    @Override
    public Result getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this});
        }

        result.tag = "嵌入WXComponent能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
