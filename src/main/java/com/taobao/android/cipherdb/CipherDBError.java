/*
 * Holds a result code and message: negative codes come from CipherDB (-2, -3, -9, -100), positive
 * ones from the bridge.
 */
package com.taobao.android.cipherdb;

import com.android.alibaba.ip.runtime.IpChange;

public class CipherDBError {

    public transient static  volatile IpChange $ipChange;
    public int errorCode;
    public String errorMessage;

    public CipherDBError(int code, String msg) {
        errorCode = code;
        errorMessage = msg;
    }
}
