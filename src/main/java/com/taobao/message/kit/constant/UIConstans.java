/*
 * UI tuning values: messages loaded per page (14) and a minimum time of 500 used when reporting
 * message loads.
 */
package com.taobao.message.kit.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class UIConstans {
    public static transient volatile IpChange $ipChange;

    public static final int DEFAULT_LOAD_MESSAGE_PAGE_SIZE = 14;
    public static final long DP_LOAD_MESSAGE_REPORT_MESSAGE_MIN_TIME = 500;
}
