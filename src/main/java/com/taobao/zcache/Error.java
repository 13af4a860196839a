/*
 * Immutable, serializable pair of an int code and a message. Both are set once by the constructor,
 * and each getter first hands the call to the $ipChange hook when one is set.
 */
package com.taobao.zcache;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

@Keep
public class Error implements Serializable {
    public static transient volatile IpChange $ipChange;

    private final int code;
    private final String message;

    /**
     * Nothing is checked, so a null message is stored and later returned as given.
     */
    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCode.()I", new Object[]{this})).intValue();
        }

        return code;
    }

    public String getMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMessage.()Ljava/lang/String;", new Object[]{this});
        }

        return message;
    }
}
