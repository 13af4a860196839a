/*
 * Name constants; COUNT_COLLECTOR_THREAD names the CountCollector worker thread.
 */
package com.taobao.message.kit.apmmonitor.business.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class CTApiName {
    public static transient volatile IpChange $ipChange;


    public static final String DD_LOGIN = "DD_LOGIN";

    public static final String COUNT_COLLECTOR_THREAD = "CountCollectorThread";

}
