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
