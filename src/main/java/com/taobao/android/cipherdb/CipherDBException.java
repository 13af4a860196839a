/*
 * Unchecked exception carrying a result code from the bridge, which CipherDB turns into a
 * CipherDBError; the constructors without a code leave it at 0.
 */
package com.taobao.android.cipherdb;

import com.android.alibaba.ip.runtime.IpChange;

public class CipherDBException extends RuntimeException {
    public transient static  volatile IpChange $ipChange;

    private int errorCode;

    public CipherDBException() {
    }

    public CipherDBException(String detailMessage) {
        super(detailMessage);
    }

    public CipherDBException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public CipherDBException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
    }

    /**
     * Hands the call to ipc$dispatch when $ipChange is set, otherwise returns the stored code.
     */
    public int getErrorCode() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return ((Number)ipChanger.ipc$dispatch("getErrorCode.()I", objects)).intValue();
        }

        return errorCode;
    }
}
