/*
 * Carries one error as an int code with message, arg and extra strings; callers outside the class
 * build it through ErrorInfoFactory.create because the constructor is private.
 */
package com.taobao.homeai.foundation.mtop;

import android.text.TextUtils;

/**
 * 错误信息的data
 */
public class ErrorInfo {
    public int code;
    public String message;
    public String arg; // 参数
    public String extra; // 额外信息
    
    private ErrorInfo(int code, String message, String arg, String extra) {
        this.code = code;
        // Null or empty input becomes "", so these three fields are non-null right after
        // construction.
        this.message = (!TextUtils.isEmpty(message) ? message : "");
        this.arg = (!TextUtils.isEmpty(arg) ? arg : "");
        this.extra = (!TextUtils.isEmpty(extra) ? extra : "");
    }
    
    public static class ErrorInfoFactory {
        public static ErrorInfo create(int code, String message, String arg, String extra) {
            return new ErrorInfo(code, message, arg, extra);
        }
    }
}
