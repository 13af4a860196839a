/*
 * Checks that ZCacheGlobal has been given an app key and a context, but only when RVProxy's
 * resource manager is a TriverResourceManager or BasicResourceManager. A missing key or context is
 * reported as FAIL_INIT only in the main process; other processes and other resource managers get
 * SUCCESS. getResult tags the Result zcache as a core environment check, apart from
 * ZcacheDetector's core SDK result with the same tag.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;
import com.alibaba.triver.resource.BasicResourceManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcache.global.ZCacheGlobal;

public class ZcacheInitDetector implements Detector {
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
            RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
            if (resourceManager instanceof TriverResourceManager || resourceManager instanceof BasicResourceManager) {
                try {
                    // Both values come from the ZCacheGlobal singleton, so this reflects whatever
                    // initialization has already run in this process.
                    String appkey = ZCacheGlobal.getInstance().getAppKey();
                    Context appContext = ZCacheGlobal.getInstance().getContext();
                    // TextUtils.isEmpty treats a null key and an empty key alike. For example, a
                    // null key with no context produces the message ending "appkey:null
                    // context:false".
                    if (TextUtils.isEmpty(appkey) || appContext == null) {
                        // Outside the main process a missing key or context falls through to
                        // SUCCESS.
                        if (ProcessUtils.isMainProcess()) {
                            result.code = "FAIL_INIT";
                            result.message = "zcache初始化异常，appkey:" + appkey + " context:" + (appContext != null);
                            return;
                        }
                    }
                } catch (Throwable e) {
                    // An exception from ZCacheGlobal is reported with its own message and returns
                    // before SUCCESS is set.
                    result.code = "Exception";
                    result.message = e.getMessage();
                    return;
                }
            }
            result.code = "SUCCESS";
        } catch (Throwable t) {
            result.code = "SUCCESS";
        }

    }

    @Override
    public Result getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this});
        }

        result.tag = "zcache";
        result.type = Type.COREENV;
        return result;
    }
}
