// Stand-in for com.alibaba.ariver.permission.openauth.model.request.AuthExecuteRequestModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of an execute-auth request.
package com.alibaba.ariver.permission.openauth.model.request;

import java.util.List;
import java.util.Map;

public class AuthExecuteRequestModel {
    private String fromSystem;
    private AuthRequestContextModel authRequestContext;
    private String appId;
    private List<String> scopeNicks;
    private String state;
    private String currentPageUrl;
    private String isvAppId;
    private Map<String, String> extInfo;
    private Map<String, String> appExtInfo;

    public String getFromSystem() {
        return fromSystem;
    }

    public void setFromSystem(String fromSystem) {
        this.fromSystem = fromSystem;
    }

    public AuthRequestContextModel getAuthRequestContext() {
        return authRequestContext;
    }

    public void setAuthRequestContext(AuthRequestContextModel authRequestContext) {
        this.authRequestContext = authRequestContext;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<String> getScopeNicks() {
        return scopeNicks;
    }

    public void setScopeNicks(List<String> scopeNicks) {
        this.scopeNicks = scopeNicks;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCurrentPageUrl() {
        return currentPageUrl;
    }

    public void setCurrentPageUrl(String currentPageUrl) {
        this.currentPageUrl = currentPageUrl;
    }

    public String getIsvAppId() {
        return isvAppId;
    }

    public void setIsvAppId(String isvAppId) {
        this.isvAppId = isvAppId;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public Map<String, String> getAppExtInfo() {
        return appExtInfo;
    }

    public void setAppExtInfo(Map<String, String> appExtInfo) {
        this.appExtInfo = appExtInfo;
    }
}
