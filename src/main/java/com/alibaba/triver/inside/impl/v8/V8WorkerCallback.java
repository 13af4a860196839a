/*
 * Receives lifecycle and error notices from the worker engine and reports JavaScript errors to
 * RVMonitor. Each method defers to $ipChange when it is set; otherwise only onError acts.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ErrorExtension;

public class V8WorkerCallback implements ErrorExtension {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }

    @Override
    public void onError(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, th});
            return;
        }
        // th must not be null. Its message, which may itself be null, is recorded twice: first as
        // an error log under V8Worker_JSError, then as an RV_JS_ERROR error event.
        RVProxy.get(RVMonitor.class).errorLog("V8Worker_JSError", th.getMessage(), "JSError", "", "", null);
        RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", "23", th.getMessage(), null, null);
    }
}
