// Stand-in for com.alibaba.ariver.permission.openauth.model.result.H5AuthParamsModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of the parameters of an auth done in a web page.
package com.alibaba.ariver.permission.openauth.model.result;

import java.util.Map;

public class H5AuthParamsModel {
    private String appId;
    private Map<String, String> params;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
