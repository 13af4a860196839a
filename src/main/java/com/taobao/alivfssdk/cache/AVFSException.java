package com.taobao.alivfssdk.cache;

/**
 * A cache read that failed, with the code reported to the adapter's listener (-2 an I/O error,
 * -3 another failure of the object stream).
 */
public class AVFSException extends Exception {
    private final int errorCode;

    public AVFSException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
