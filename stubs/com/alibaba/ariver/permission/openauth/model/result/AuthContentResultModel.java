// Stand-in for com.alibaba.ariver.permission.openauth.model.result.AuthContentResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of the auth content to show.
package com.alibaba.ariver.permission.openauth.model.result;

import java.util.List;
import java.util.Map;

public class AuthContentResultModel {
    private Boolean success;
    private String errorCode;
    private String errorMsg;
    private String authText;
    private String appName;
    private String appLogoLink;
    private List<AuthAgreementModel> agreements;
    private Boolean isvAgent;
    private String isvAgentDesc;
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

    public String getAuthText() {
        return authText;
    }

    public void setAuthText(String authText) {
        this.authText = authText;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogoLink() {
        return appLogoLink;
    }

    public void setAppLogoLink(String appLogoLink) {
        this.appLogoLink = appLogoLink;
    }

    public List<AuthAgreementModel> getAgreements() {
        return agreements;
    }

    public void setAgreements(List<AuthAgreementModel> agreements) {
        this.agreements = agreements;
    }

    public Boolean getIsvAgent() {
        return isvAgent;
    }

    public void setIsvAgent(Boolean isvAgent) {
        this.isvAgent = isvAgent;
    }

    public String getIsvAgentDesc() {
        return isvAgentDesc;
    }

    public void setIsvAgentDesc(String isvAgentDesc) {
        this.isvAgentDesc = isvAgentDesc;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
