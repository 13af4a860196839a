// Stand-in for com.taobao.taopai2.material.request.ResponseDataException, a class that the first commit uses and holds in no file of its package, written from its callers: The server's answer to a failed request: its return code and message.
package com.taobao.taopai2.material.request;

/**
 * The server's answer to a failed request: its return code and message.
 */
public class ResponseDataException extends MaterialException {
    private final String errorCode;
    private final String errorInfo;

    public ResponseDataException(String errorCode, String errorInfo) {
        super(errorCode + ": " + errorInfo);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
