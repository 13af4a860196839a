// Stand-in for com.taobao.messagesdkwrapper.messagesdk.model.ResultCode: the native IM engine's result of a call
package com.taobao.messagesdkwrapper.messagesdk.model;

public class ResultCode {
    public int errorCode;
    public String passthroughErrorCode;
    public String passthroughError;

    /** A result of code 0 whose fields the caller fills. */
    public ResultCode() {
    }

    public ResultCode(int errorCode, String passthroughErrorCode, String passthroughError) {
        this.errorCode = errorCode;
        this.passthroughErrorCode = passthroughErrorCode;
        this.passthroughError = passthroughError;
    }

    public boolean isOK() {
        return errorCode == 0;
    }
}
