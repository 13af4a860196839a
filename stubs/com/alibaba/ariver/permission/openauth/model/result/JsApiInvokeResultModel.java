// Stand-in for com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of a gateway JSAPI call's answer.
package com.alibaba.ariver.permission.openauth.model.result;

import java.util.Map;

public class JsApiInvokeResultModel {
    private String response;
    private Map<String, String> extInfo;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
