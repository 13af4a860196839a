// Stand-in for com.alibaba.ariver.tools.biz.injecttest.RVToolsInjectTestManager, a class that the first commit uses and holds in no file of its package, written from its callers: the tools' inject test (HTTP errors injected into the JSAPI calls a connected tools session names; none is connected here, so no call is picked).
package com.alibaba.ariver.tools.biz.injecttest;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class RVToolsInjectTestManager {
    private static final RVToolsInjectTestManager INSTANCE = new RVToolsInjectTestManager();

    public static RVToolsInjectTestManager getInstance() {
        return INSTANCE;
    }

    /** Whether the call is one the tools session names for the test: none is connected here, so no call is. */
    public boolean needDoHttpInjectTest(NativeCallContext context) {
        return false;
    }

    /** The failure to hand back for the call: none (null), as no tools session gives one. */
    public InjectTestResult injectHttpError(NativeCallContext context) {
        return null;
    }

    public void notifyServerInjectTestFinished(InjectTestResult result) {
        RVLogger.d("RVTools:InjectTest", "inject test finished: " + result.getApiName());
    }
}
