// Stand-in for com.alibaba.ariver.tools.biz.jsapiexecutedelay.JsApiExecuteDelayConfig, a class that the first commit uses and holds in no file of its package, written from its callers: whether a JSAPI call's result is to be delayed, and by how many milliseconds.
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

public class JsApiExecuteDelayConfig {
    private final boolean needDelay;
    private final long delayTimeInMills;

    public JsApiExecuteDelayConfig(boolean needDelay, long delayTimeInMills) {
        this.needDelay = needDelay;
        this.delayTimeInMills = delayTimeInMills;
    }

    public boolean isNeedDelay() {
        return needDelay;
    }

    public long getDelayTimeInMills() {
        return delayTimeInMills;
    }
}
