// Stand-in for com.alibaba.ariver.permission.openauth.model.result.AuthExecuteResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of the answer to an execute-auth request.
package com.alibaba.ariver.permission.openauth.model.result;

import java.util.List;
import java.util.Map;

public class AuthExecuteResultModel {
    private Boolean success;
    private String errorCode;
    private String errorMsg;
    private String appId;
    private String authCode;
    private List<String> successScopes;
    private Map<String, String> errorScopes;
    private String state;
    private String isvAppId;
    private Map<String, String> extInfo;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public List<String> getSuccessScopes() {
        return successScopes;
    }

    public void setSuccessScopes(List<String> successScopes) {
        this.successScopes = successScopes;
    }

    public Map<String, String> getErrorScopes() {
        return errorScopes;
    }

    public void setErrorScopes(Map<String, String> errorScopes) {
        this.errorScopes = errorScopes;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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
}
