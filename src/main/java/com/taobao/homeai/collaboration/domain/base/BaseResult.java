/*
 * Serializable outcome of a service call: a success flag plus an error code and message.
 */
package com.taobao.homeai.collaboration.domain.base;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BaseResult implements Serializable {

    public static transient volatile IpChange $ipChange;
    public boolean isSuccess;
    public String  errorCode;
    public String  errorMsg;

    public BaseResult(boolean isSuccess){
        // Uses empty strings rather than null, so a result built from only the flag prints
        // errorCode='' and errorMsg='' in toString.
        this(isSuccess,"","");
    }

    public BaseResult(boolean isSuccess,String errorCode,String errorMsg) {
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMsg  = errorMsg;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the static hook is set, the string it returns replaces the locally built one.
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "BaseResult{" +
                "isSuccess=" + isSuccess +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
