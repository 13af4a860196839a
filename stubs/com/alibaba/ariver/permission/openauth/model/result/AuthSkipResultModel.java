// Stand-in for com.alibaba.ariver.permission.openauth.model.result.AuthSkipResultModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of the answer to a may-skip-auth request.
package com.alibaba.ariver.permission.openauth.model.result;


public class AuthSkipResultModel {
    private Boolean success;
    private String errorCode;
    private String errorMsg;
    private Boolean canSkipAuth;
    private AuthExecuteResultModel authExecuteResult;
    private AuthContentResultModel authContentResult;
    private String showType;
    private H5AuthParamsModel h5AuthParams;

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

    public Boolean getCanSkipAuth() {
        return canSkipAuth;
    }

    public void setCanSkipAuth(Boolean canSkipAuth) {
        this.canSkipAuth = canSkipAuth;
    }

    public AuthExecuteResultModel getAuthExecuteResult() {
        return authExecuteResult;
    }

    public void setAuthExecuteResult(AuthExecuteResultModel authExecuteResult) {
        this.authExecuteResult = authExecuteResult;
    }

    public AuthContentResultModel getAuthContentResult() {
        return authContentResult;
    }

    public void setAuthContentResult(AuthContentResultModel authContentResult) {
        this.authContentResult = authContentResult;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public H5AuthParamsModel getH5AuthParams() {
        return h5AuthParams;
    }

    public void setH5AuthParams(H5AuthParamsModel h5AuthParams) {
        this.h5AuthParams = h5AuthParams;
    }
}
