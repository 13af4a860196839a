/*
 * Describes an operation's outcome as a category code, a sub-code and an optional message. The
 * ErrorCode_ constants give the categories 0 to 6, and isOK counts only 0 as success.
 */
package com.taobao.syncsdkwrapper.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class ResultCode
{
    public static transient volatile IpChange $ipChange;
    public static final int ErrorCode_DB = 4;
    public static final int ErrorCode_FileIO = 3;
    public static final int ErrorCode_LocalLogic = 5;
    public static final int ErrorCode_Net = 2;
    public static final int ErrorCode_OK = 0;
    public static final int ErrorCode_ServerLogic = 6;
    public static final int ErrorCode_Unknown = 1;
    public String errMsg;
    public int errSubCode = 0;
    /**
     * Both codes start at 0, so a ResultCode from the no-argument constructor reports isOK true
     * until errorCode is changed.
     */
    public int errorCode = 0;

    public ResultCode() {}

    public ResultCode(int errorCode, int errSubCode)
    {
        this.errorCode = errorCode;
        this.errSubCode = errSubCode;
    }

    public boolean isOK()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isOK.()Z", new Object[] { this })).booleanValue();
        }
        return errorCode == 0;
    }

    public String toString()
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        // An unset message prints inside quotes, for example ResultCode{errorCode=2, errSubCode=0,
        // errMsg='null'}.
        return "ResultCode{errorCode=" + errorCode + ", errSubCode=" + errSubCode + ", errMsg='" + errMsg + '\'' + '}';
    }
}
