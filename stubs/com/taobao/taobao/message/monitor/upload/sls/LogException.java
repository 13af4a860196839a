// Stand-in for com.taobao.taobao.message.monitor.upload.sls.LogException, a class that the first commit uses and holds in no file of its package, written from its callers: the log service uploader's failure, its error code and message, the HTTP response code, whether the request was canceled, and the cause.
package com.taobao.taobao.message.monitor.upload.sls;

public class LogException extends Exception {
    public boolean canceled;
    public int responseCode;
    private final String errorCode;
    private final String errorMessage;

    public LogException(String errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
