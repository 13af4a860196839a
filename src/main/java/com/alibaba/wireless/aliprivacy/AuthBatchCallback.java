/*
 * Receives a batch request's result as an int code plus a String-to-AuthStatus map; AuthManager
 * itself reports 0, 2 and -1, matching the constants below.
 */
package com.alibaba.wireless.aliprivacy;

import java.util.Map;

public interface AuthBatchCallback {
    public static final int STATUS_CODE_ALREADY_DENIED = 1;
    public static final int STATUS_CODE_ALREADY_GRANTED = 2;
    public static final int STATUS_CODE_NOT_SUPPORT = 0;
    public static final int STATUS_CODE_SUCCESS = 3;
    public static final int STATUS_CODE_UNKNOWN_ERROR = -1;

    void onBatchAuthResult(int i, Map<String, AuthStatus> map);
}
