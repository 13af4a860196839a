/*
 * An IOException carrying a numeric errorCode alongside its message, so catchers can tell failures
 * apart by code.
 */
package com.taobao.taopai.io;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;

public class ErrorCodeException extends IOException {

    public final int errorCode;
    
    public static transient /* synthetic */ volatile IpChange $ipChange;

    public ErrorCodeException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
