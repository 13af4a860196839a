// Stand-in for com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of a gateway JSAPI call.
package com.alibaba.ariver.permission.openauth.model.request;

import java.util.Map;

public class JsApiInvokeRequestModel {
    private String appId;
    private String method;
    private String bizContent;
    private Map<String, String> extParams;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }
}
