/*
 * Decides whether a trace-debug host may run tracing: support is granted on a debug build or when
 * the config key enableTraceDebug is exactly "true", and the default native performance collector
 * is never disabled. Each method first checks the static $ipChange hook and, when it is set,
 * returns the hook's result for the method's signature string instead.
 */
package com.alibaba.triver.tracedebug;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.core.TraceDebugProxy;
import com.android.alibaba.ip.runtime.IpChange;

public class TRTraceDebugProxyImpl implements TraceDebugProxy {
    public static transient volatile /* synthetic */ IpChange $ipChange;

    @Override
    public boolean supportTraceDebug(String str) {
        IpChange ipChange = this.$ipChange;
        // The String argument is not consulted, and the debug-build check runs first, so the
        // config lookup only happens on non-debug builds.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("supportTraceDebug.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue() : RVKernelUtils.isDebug() || enableTraceDebug();
    }

    @Override
    public boolean disableDefaultNativePerfCollector(String str) {
        IpChange ipChange = this.$ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("disableDefaultNativePerfCollector.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue() : false;
    }

    public static boolean enableTraceDebug() {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("enableTraceDebug.()Z", new Object[0])).booleanValue();
        }
        try {
            // The match is exact and case-sensitive, so "TRUE" or " true" yields false; any
            // exception from the lookup is logged as a warning and also yields false.
            String config = RVProxy.get(RVConfigService.class).getConfig("enableTraceDebug", "false");
            if (!TextUtils.isEmpty(config)) {
                z = "true".equals(config);
            }
            return z;
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            return false;
        }
    }
}
