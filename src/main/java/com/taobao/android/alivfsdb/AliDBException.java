/*
 * Runtime exception for failed database operations that can carry an integer error code with the
 * message and cause. The code stays 0 when a constructor without one is used. When $ipChange is
 * set, getErrorCode returns what its dispatch yields instead of the field.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 数据库操作错误
 */
public class AliDBException extends RuntimeException {
    public static transient volatile IpChange $ipChange;

    private int errorCode;
    public AliDBException(){}

    public AliDBException(String message) {
        super(message);
    }

    public AliDBException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AliDBException(int errorCode, String message, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }
    public int getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getErrorCode.()I", new Object[]{this})).intValue();
        }
        return errorCode;
    }

}
