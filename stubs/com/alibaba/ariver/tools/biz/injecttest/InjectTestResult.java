// Stand-in for com.alibaba.ariver.tools.biz.injecttest.InjectTestResult, a class that the first commit uses and holds in no file of its package, written from its callers: one injected failure of a JSAPI call, with the result handed back instead of the real one.
package com.alibaba.ariver.tools.biz.injecttest;

import com.alibaba.fastjson.JSONObject;

public class InjectTestResult {
    private final String apiName;
    private final JSONObject callbackResult;

    public InjectTestResult(String apiName, JSONObject callbackResult) {
        this.apiName = apiName;
        this.callbackResult = callbackResult;
    }

    public String getApiName() {
        return apiName;
    }

    public JSONObject getCallbackResult() {
        return callbackResult;
    }
}
