// Stand-in for com.taobao.message.kit.result.Result, a class that the first commit uses and holds in no file of its package, written from its callers: The outcome of a parse or request: its data on success, or an error code and message.
package com.taobao.message.kit.result;

/**
 * The outcome of a parse or request: its data on success, or an error code and message.
 */
public class Result<T> {
    private final String errorCode;
    private final String errorMsg;
    private final T data;

    private Result(String errorCode, String errorMsg, T data) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.data = data;
    }

    public static <T> Result<T> obtain(T data) {
        return new Result<>(null, null, data);
    }

    public static <T> Result<T> obtain(String errorCode, String errorMsg, T data) {
        return new Result<>(errorCode, errorMsg, data);
    }

    public boolean isSuccess() {
        return errorCode == null;
    }

    public T getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
