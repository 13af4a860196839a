/*
 * Pairs a numeric error code with its message, as the scheduler does with -9 for a closed db and
 * -11 for nesting.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

public class ErrorInfo {
    public static transient volatile IpChange $ipChange;

    public int errorCode;
    public String message;

    public ErrorInfo(int errCode, String message) {
        this.errorCode = errCode;
        this.message = message;

    }

}
