/*
 * Checks zcache dependencies only when the resource manager from RVProxy is a
 * TriverResourceManager or BasicResourceManager. In that case the ZcacheManifest class and
 * com.taobao.zcache.k must both load, and the first failure sets a code and message and returns.
 * For any other resource manager, including null, the class checks are skipped and the code is
 * SUCCESS. getResult tags the Result zcache as a core SDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;
import com.alibaba.triver.resource.BasicResourceManager;
import com.android.alibaba.ip.runtime.IpChange;

public class ZcacheDetector implements Detector {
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
            // A Throwable from this lookup or from the instanceof checks goes to the outer catch,
            // which reports triver_kit_zcache as missing.
            RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
            if (resourceManager instanceof TriverResourceManager || resourceManager instanceof BasicResourceManager) {
                try {
                    Class.forName("com.alibaba.triver.kit.zcache.ZcacheManifest");
                } catch (Throwable e) {
                    result.code = "FAIL_EMTPY";
                    result.message = "triver_kit_zcache未接入";
                    return;
                }
                // Runs only after ZcacheManifest loaded, so the message names the first missing
                // piece.
                try {
                    Class.forName("com.taobao.zcache.k");
                } catch (Throwable e) {
                    result.code = "FAIL_EMPTY";
                    result.message = "zcache未接入";
                    return;
                }
            }
            result.code = "SUCCESS";
        } catch (Throwable t) {
            result.code = "FAIL_EMTPY";
            result.message = "triver_kit_zcache未接入";
        }
    }

    @Override
    public Result getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this});
        }

        result.tag = "zcache";
        result.type = Type.CORESDK;
        return result;
    }
}
