// Stand-in for the cashier SDK's log end codes (com.alipay.android.msp.framework.statistics.value.LogFieldEndCode).
package com.alipay.android.msp.framework.statistics.value;

public class LogFieldEndCode {
    public static final int LOGFIELD_ENDCODE_SUCCESS = 0;
    public static final int LOGFIELD_ENDCODE_USEREXIT = 1;
    public static final int LOGFIELD_ENDCODE_SERVERERROR_COMMON = 2;
}
