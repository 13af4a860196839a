/*
 * Checked exception whose message joins the given text, the literal " ERROR_CODE: " and the code's
 * enum name, e.g. "bad input ERROR_CODE: ERROR_CODE_ILLEGAL_PARAMS".
 */
package com.alibaba.wireless.aliprivacy;

import com.android.alibaba.ip.runtime.IpChange;

public class ApException extends Exception {
    public static transient volatile IpChange $ipChange;

    public enum ErrorCode {
        ERROR_CODE_UN_SUPPORTED_TYPE,
        ERROR_CODE_ILLEGAL_PARAMS,
        ERROR_CODE_UNKNOWN;

        public static transient volatile IpChange $ipChange;
    }

    public ApException(String str, ErrorCode errorCode) {
        super(str + " ERROR_CODE: " + errorCode);
    }
}
