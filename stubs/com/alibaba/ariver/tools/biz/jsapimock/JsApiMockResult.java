// Stand-in for com.alibaba.ariver.tools.biz.jsapimock.JsApiMockResult, a class that the first commit uses and holds in no file of its package, written from its callers: whether a JSAPI call is to be mocked, and the result to hand back instead.
package com.alibaba.ariver.tools.biz.jsapimock;

import com.alibaba.fastjson.JSONObject;

public class JsApiMockResult {
    public boolean needMock;
    public JSONObject result;

    public JsApiMockResult(boolean needMock, JSONObject result) {
        this.needMock = needMock;
        this.result = result;
    }
}
